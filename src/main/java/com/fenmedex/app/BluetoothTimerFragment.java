/*
 * Shows five timers that are read from and written back through the hosting activity, one row per
 * timer. On view creation it builds the rows and attaches shared click listeners that find their
 * timer through the view tag. It then reads the timers one at a time; each reply is normalized
 * into a TimerData frame, and a handler message copies that frame to its row. Weekday, time,
 * colour and mode dialogs edit the frame bytes in place. Save or Delete sends a frame through the
 * activity and shows a toast after comparing the frame that comes back. Row updates that arrive
 * between onStop and onStart wait in pendingShow.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.FrameHandler;
import com.fenmedex.app.api.FrameSink;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.app.util.ColorLampDialog;
import com.fenmedex.app.util.ScheduleLabels;
import com.fenmedex.app.util.ScheduleTimeDialog;
import com.fenmedex.app.util.WeekdayPickDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BluetoothTimerFragment extends BaseFragment {

    /**
     * Host activity, cast in onCreate; every read and write of a timer frame goes through it.
     */
    private ActivityAppBluetooth3 activity;

    /**
     * Set in onStop and cleared in onStart and onCreateView; while it is true, handler messages
     * mark pendingShow instead of updating the rows.
     */
    private boolean paused;
    /**
     * One flag per timer index 0 to 4, set for updates that arrived while paused and cleared as
     * onStart shows them.
     */
    private final boolean[] pendingShow = new boolean[5];

    private byte[] timerBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Holds the rows in the order addItemViews creates them, so position i here is timer i.
     */
    private ArrayList<TimerViewHolder> viewHolders = new ArrayList<>();
    /**
     * Looked up by the same index as viewHolders and the view tags; both bindItemViews and
     * loadTimers insert entries by index.
     */
    private List<TimerData> timers = new ArrayList();
    /**
     * A message's what is a timer index, and the UI update is posted here so showTimer runs on the
     * handler's thread. Indexes of 5 or more are dropped. A timer whose message arrives while
     * paused is shown on the next start.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what < 5) {
                if (!paused) {
                    showTimer(msg.what, timers.get(msg.what));
                } else {
                    pendingShow[msg.what] = true;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an ActivityAppBluetooth3; any other host throws ClassCastException
        // here.
        activity = (ActivityAppBluetooth3) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bluetooth_timer, container, false);

        // Cleared here as well as in onStart so replies to the reads that loadTimers starts are
        // shown at once rather than deferred.
        paused = false;

        // Rows and holders must exist before listeners are bound and before any read reply reaches
        // the handler, which indexes viewHolders.
        addItemViews(view, inflater);

        bindAllItems();

        loadTimers();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        paused = false;
        // Shows the timers whose updates arrived while stopped.
        for (int i = 0; i < pendingShow.length; i++) {
            if (pendingShow[i]) {
                pendingShow[i] = false;
                showTimer(i, timers.get(i));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, handler messages only mark pendingShow, so no row is updated while the
        // fragment is stopped.
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued show messages so that none of them runs showTimer after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void addItemViews(View view, LayoutInflater inflater) {

        LinearLayout listView = (LinearLayout) view.findViewById(R.id.listTimer);

        for (int i = 0; i < 5; i++) {

            // Each pass inflates a fresh row and binds it as index i, so the row order on screen
            // matches the timer index.
            View itemView = inflater.inflate(R.layout.view_bluetooth_timer_item2, null);

            bindItemViews(itemView, i);

            listView.addView(itemView);
        }

    }

    private void bindAllItems() {

        for (int i = 0; i < 5; i++) {
            bindItemListeners(i);
        }

    }

    private void loadTimers() {

        Logger.d("initData timerValue is finish synchronous.");
        for (int i = 0; i < 5; i++) {
            TimerData timerData = new TimerData();
            timers.add(i, timerData);
        }
        // Starts the chained read at timer 0; readTimer moves on to the next index from its own
        // callbacks.
        readTimer(0);
    }

    private void bindItemViews(View view, int index) {

        TimerViewHolder viewHolder = new TimerViewHolder();

        viewHolder.titleView = (TextView) view.findViewById(R.id.textTitle);
        viewHolder.deleteView = (TextView) view.findViewById(R.id.textDelete);
        viewHolder.saveView = (TextView) view.findViewById(R.id.textSave);
        viewHolder.weekView = (TextView) view.findViewById(R.id.textWeek);
        viewHolder.startTimeView = (TextView) view.findViewById(R.id.textStartTime);
        viewHolder.endTimeView = (TextView) view.findViewById(R.id.textEndTime);
        viewHolder.modeView = (TextView) view.findViewById(R.id.textMode);
        viewHolder.waveColorView = (TextView) view.findViewById(R.id.textWaveColor);
        viewHolder.waveTimeView = (TextView) view.findViewById(R.id.textWaveTime);
        viewHolder.weekRow = view.findViewById(R.id.linearSetWeek);
        viewHolder.timeRow = view.findViewById(R.id.linearSetTime);
        viewHolder.colorRow = view.findViewById(R.id.linearSetColor);
        viewHolder.modeRow = view.findViewById(R.id.linearSetMode);
        viewHolder.startColorView = view.findViewById(R.id.startColor);
        viewHolder.endColorView = view.findViewById(R.id.endColor);

        // Inserted at index, which equals the list size here because rows are bound in order 0 to
        // 4.
        viewHolders.add(index, viewHolder);

        // 初始化数据容器
        TimerData timerData = new TimerData();
        this.timers.add(index, timerData);
    }

    private void bindItemListeners(int index) {

        // The tag carries the timer index so each shared listener can tell which row was tapped;
        // every listener reads it back with an Integer cast.
        viewHolders.get(index).saveView.setTag(index);
        viewHolders.get(index).saveView.setOnClickListener(saveListener);

        viewHolders.get(index).deleteView.setTag(index);
        viewHolders.get(index).deleteView.setOnClickListener(deleteListener);

        viewHolders.get(index).weekRow.setTag(index);
        viewHolders.get(index).weekRow.setOnClickListener(weekListener);

        viewHolders.get(index).timeRow.setTag(index);
        viewHolders.get(index).timeRow.setOnClickListener(timeListener);

        viewHolders.get(index).colorRow.setTag(index);
        viewHolders.get(index).colorRow.setOnClickListener(colorListener);

        viewHolders.get(index).modeRow.setTag(index);
        viewHolders.get(index).modeRow.setOnClickListener(modeListener);
    }

    OnClickListener saveListener = new OnClickListener() {   // 保存timer

        @Override
        public void onClick(View v) {

            final int position = (Integer) v.getTag();

            if (timers.get(position).bytes[6] == (byte) 0xFF) {
                timers.get(position).bytes[6] = 0;
            }

            // Sends the whole frame as currently edited. The callback reports success only when
            // the returned frame equals the timer's bytes at that moment, so an edit made before
            // the reply arrives also produces the failure toast.
            activity.writeClock(timers.get(position).bytes, new FrameSink() {
                @Override
                public void onSend(byte[] in) {
                    if (Arrays.equals(timers.get(position).bytes, in)) {
                        ToastUtil.show(getActivity(), getString(R.string.text_bluetooth_save_success_timer));
                    } else {
                        ToastUtil.show(getActivity(), getString(R.string.text_bluetooth_save_failuar_timer));
                    }
                }
            });
            Logger.d("sendClock data=" + timers.get(position) + "");
        }
    };

    OnClickListener deleteListener = new OnClickListener() {   // 删除timer

        @Override
        public void onClick(View v) {

            final int position = (Integer) v.getTag();
            // Builds a 19-byte frame, the same length as a TimerData frame: three header bytes
            // with the index in the second, then sixteen 0xFF bytes. The local TimerData is left
            // unchanged.
            byte[] timerValueDeleteBytes = new byte[]{
                    (byte) 0xA4, (byte) position, (byte) 0x4A,
                    (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
                    (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF
            };

            // Kept final so the callback can compare the reply against the exact frame that was
            // sent.
            final byte[] packet = timerValueDeleteBytes;
            activity.writeClock(timerValueDeleteBytes, new FrameSink() {
                @Override
                public void onSend(byte[] in) {
                    if (Arrays.equals(packet, in)) {
                        ToastUtil.show(getActivity(), getString(R.string.text_bluetooth_delete_success_timer));
                    } else {
                        ToastUtil.show(getActivity(), getString(R.string.text_bluetooth_delete_failure_timer));
                    }
                }
            });
            Logger.d("sendClock data=" + timers.get(position) + "");
        }
    };

    OnClickListener weekListener = new OnClickListener() {// 点击星期多选列表

        @Override
        public void onClick(View v) {

            final int position = (Integer) v.getTag();

            // The dialog starts from the timer's current weekday flags.
            WeekdayPickDialog dialog = new WeekdayPickDialog(BluetoothTimerFragment.this.getContext(), timers.get(position).week);

            dialog.setListener(new WeekdayPickDialog.OnRepeatSelectedListener() {
                @Override
                public void onSelected(boolean[] selectedDays, int value, String text) {

                    viewHolders.get(position).weekView.setText(text);
                    timers.get(position).week = selectedDays;
                    // The dialog's value becomes the weekday byte that decodeWeek reads bit by
                    // bit; week and the row label are set directly here rather than through
                    // refresh.
                    timers.get(position).bytes[6] = (byte) value;
                }
            });
            dialog.show();

        }

    };

    OnClickListener timeListener = new OnClickListener() {   // 设置启动时候和关闭时间

        @Override
        public void onClick(View v) {

            final int position = (Integer) v.getTag();
            byte[] bytes = timers.get(position).bytes;
            // The start time comes from bytes 3 to 5 and the end time from bytes 11 to 13; byte 2,
            // the mode, is passed as well.
            ScheduleTimeDialog dialog = new ScheduleTimeDialog(BluetoothTimerFragment.this.getContext(),
                    new byte[]{bytes[3], bytes[4], bytes[5]},
                    new byte[]{bytes[11], bytes[12], bytes[13]},
                    bytes[2]);
            dialog.show();
            dialog.setListener(new ScheduleTimeDialog.TimeRangeListener() {
                @Override
                public void onConfirm(byte[] first, byte[] end) {
                    // Writes both three-byte times back into the frame; refresh then rebuilds the
                    // HH:MM strings from bytes 3 and 4 and bytes 11 and 12 only.
                    timers.get(position).bytes[3] = first[0];
                    timers.get(position).bytes[4] = first[1];
                    timers.get(position).bytes[5] = first[2];

                    timers.get(position).bytes[11] = end[0];
                    timers.get(position).bytes[12] = end[1];
                    timers.get(position).bytes[13] = end[2];

                    timers.get(position).refresh();

                    viewHolders.get(position).startTimeView.setText(timers.get(position).startTime);
                    viewHolders.get(position).endTimeView.setText(timers.get(position).endTime);
                }
            });

        }
    };

    OnClickListener modeListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            final int position = (Integer) v.getTag();

            pickMode(position);


        }
    };

    OnClickListener colorListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            final int position = (Integer) v.getTag();

            pickColor(position);
        }
    };

    private void pickColor(final int position) {

        // Opens with the current mode and with both colours as refresh last derived them from the
        // frame.
        ColorLampDialog dialog = new ColorLampDialog(BluetoothTimerFragment.this.getContext(),
                timers.get(position).bytes[2], timers.get(position).startColor, timers.get(position).endColor);
        dialog.setListener(new ColorLampDialog.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int sv, int ev) {

                int red = Color.red(sv);
                int green = Color.green(sv);
                int blue = Color.blue(sv);

                // The start colour goes to bytes 7 to 9 as red, green and blue, with byte 10
                // zeroed; the end colour uses bytes 14 to 16 and 17 the same way. For example,
                // orange 0xFF8000 stores 255, 128 and 0.
                timers.get(position).bytes[7] = (byte) red;
                timers.get(position).bytes[8] = (byte) green;
                timers.get(position).bytes[9] = (byte) blue;
                timers.get(position).bytes[10] = 0;

                viewHolders.get(position).startColorView.setBackgroundColor(sv);

                int red2 = Color.red(ev);
                int green2 = Color.green(ev);
                int blue2 = Color.blue(ev);

                timers.get(position).bytes[14] = (byte) red2;
                timers.get(position).bytes[15] = (byte) green2;
                timers.get(position).bytes[16] = (byte) blue2;
                timers.get(position).bytes[17] = 0;
                // Updates startColor and endColor so the next colour dialog opens on the colours
                // just chosen.
                timers.get(position).refresh();

                viewHolders.get(position).endColorView.setBackgroundColor(ev);
            }

        });
        dialog.show();
    }

    private void pickMode(final int position) {

        final String[] items = {
                getString(R.string.text_mode_normal),
                getString(R.string.text_mode_gradient),
        };

        // Starts at the current mode so confirming without a new selection keeps it
        final int[] choice = {timers.get(position).mode};

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(R.string.text_timer_mode);
        // Modes 1 and 2 map to list positions 0 and 1, so the checked item is the mode minus 1 and
        // a tap stores which plus 1.
        alert.setSingleChoiceItems(items, timers.get(position).mode - 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Logger.d("onClick modeOnClick whict = " + which);
                choice[0] = which + 1;
            }
        });

        alert.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The choice is written into byte 2 only on OK; the Cancel button leaves the frame
                // unchanged.
                timers.get(position).bytes[2] = (byte) choice[0];
                timers.get(position).refresh();
                viewHolders.get(position).modeView.setText(items[choice[0] - 1]);

                // Shows or hides the views used only by the gradient mode, according to the new
                // mode.
                applyMode(position, choice[0]);
            }
        });

        alert.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Reads one timer through the activity and chains to the next index from inside the callback,
     * so this chain never has more than one read outstanding.
     */
    private void readTimer(final int index) {

        // Timers are read one after another until all five are loaded
        if (index == 5) {
            return;
        }

        // onStatus also requests the next index, so one failed read leaves only that timer at its
        // defaults.
        activity.sendClockCommand(index, new FrameHandler() {
            @Override
            public void onReceive(byte[] in) {

                final int i = index;

                // Normalizes the reply into the timer's frame before the message is sent, so
                // showTimer sees fields that refresh has already updated.
                setTimerBytes(i, in);

                // The message's what is the timer index; the handler decides whether to show the
                // row now or mark it pending.
                handler.sendEmptyMessage(i);

                Logger.d("initData     clockValue values=" + timers.get(index).toString());

                readTimer(i + 1);
            }

            @Override
            public void onStatus(int status) {
                Logger.d("initData readClockValue values= null");
                readTimer(index + 1);
            }
        });
    }

    /**
     * Mode 2 shows the wave and end views and labels the row gradient; any other value hides those
     * views and labels the row normal.
     */
    private void applyMode(final int index, int mode) {

        if (mode == 2) {
            viewHolders.get(index).waveTimeView.setVisibility(View.VISIBLE);
            viewHolders.get(index).waveColorView.setVisibility(View.VISIBLE);
            viewHolders.get(index).endTimeView.setVisibility(View.VISIBLE);
            viewHolders.get(index).endColorView.setVisibility(View.VISIBLE);
            viewHolders.get(index).modeView.setText(R.string.text_mode_gradient);

        } else {
            viewHolders.get(index).waveTimeView.setVisibility(View.GONE);
            viewHolders.get(index).waveColorView.setVisibility(View.GONE);
            viewHolders.get(index).endTimeView.setVisibility(View.GONE);
            viewHolders.get(index).endColorView.setVisibility(View.GONE);
            viewHolders.get(index).modeView.setText(R.string.text_mode_normal);
        }
    }

    /**
     * Keeps the received array itself as the frame, so later edits write into it. It then forces
     * the bytes that this screen depends on.
     */
    private void setTimerBytes(int index, byte[] in) {

        timers.get(index).bytes = in;
        // Bytes 0 and 1 are overwritten, so a saved frame always carries this header byte and the
        // slot index, whatever the reply held.
        timers.get(index).bytes[0] = (byte) 0xA1;
        timers.get(index).bytes[1] = (byte) index;

        // Any mode other than 1 or 2 is treated as 1; for example, a reply with 0 in byte 2 shows
        // as normal mode.
        if (timers.get(index).bytes[2] != 1 && timers.get(index).bytes[2] != 2) {
            timers.get(index).bytes[2] = 1;
        }

        // A weekday byte of 0xFF becomes 0x7F, which decodeWeek reads as all seven days set.
        if (in[6] == -1) {
            timers.get(index).bytes[6] = Byte.MAX_VALUE;//0x7F
        }

        // The reply must have at least 19 bytes, or this write throws
        // ArrayIndexOutOfBoundsException.
        timers.get(index).bytes[18] = (byte) 0x1A;

        timers.get(index).refresh();
    }

    /**
     * Copies the refreshed TimerData fields into row i; it is called from the handler and from
     * onStart.
     */
    private void showTimer(int i, TimerData timerData) {

        Logger.d("initData i = " + i);
        Logger.d("initData timerStart = " + timerData.startTime);
        Logger.d("initData timerEnd = " + timerData.endTime);
        Logger.d("initData colorStart = " + timerData.startColor);
        Logger.d("initData colorEnd = " + timerData.endColor);
        Logger.d("initData textWeek = " + timerData.weekText);

        // Titles use the zero-based index, so the first row shows the title string followed by 0.
        viewHolders.get(i).titleView.setText(getString(R.string.title_timer) + i);
        viewHolders.get(i).startTimeView.setText(timerData.startTime);
        viewHolders.get(i).endTimeView.setText(timerData.endTime);
        viewHolders.get(i).startColorView.setBackgroundColor(timerData.startColor);
        viewHolders.get(i).endColorView.setBackgroundColor(timerData.endColor);
        viewHolders.get(i).weekView.setText(timerData.weekText);

        applyMode(i, timerData.mode);
    }

    /**
     * Holds the views of one row; bindItemViews fills it once.
     */
    private static class TimerViewHolder {

        TextView titleView;
        TextView deleteView;
        TextView saveView;
        TextView weekView;
        TextView startTimeView;
        TextView endTimeView;
        TextView modeView;
        TextView waveColorView;
        TextView waveTimeView;

        View weekRow;
        View timeRow;
        View colorRow;
        View modeRow;
        View startColorView;
        View endColorView;

    }

    /**
     * Represents one timer as a 19-byte frame plus display fields derived from that frame; the
     * derived fields are null or stale until refresh runs.
     */
    private class TimerData {

        /**
         * Default frame used until a read reply replaces it: its weekday byte 0x7F means all days,
         * and its first and last bytes match what setTimerBytes enforces.
         */
        byte[] bytes = new byte[]{
                (byte) 0xA1, 1, 2, 0x00, 0x00, 0x00, (byte) 0x7F, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x1A
        };
        String startTime;
        String endTime;
        int startColor;
        int endColor;
        int mode = 1;
        boolean[] week;
        String weekText;

        TimerData() {
            week = new boolean[]{false, false, false, false, false, false, false};
        }

        /**
         * Must run after any change to the frame bytes that the display reads; it rebuilds the
         * times, weekdays, colours and mode from fixed offsets.
         */
        void refresh() {

            startTime = formatTime(bytes[3], bytes[4]);
            endTime = formatTime(bytes[11], bytes[12]);
            week = decodeWeek(bytes[6]);
            weekText = ScheduleLabels.formatWeekdaysOrBlank(week);
            // Masking with 0xFF turns the signed bytes back into 0 to 255, so a stored (byte) 200,
            // which reads as -56, gives 200 again.
            startColor = Color.rgb(bytes[7] & 0xFF, bytes[8] & 0xFF, bytes[9] & 0xFF);
            endColor = Color.rgb(bytes[14] & 0xFF, bytes[15] & 0xFF, bytes[16] & 0xFF);
            mode = bytes[2];
        }

        @Override
        public String toString() {

            // Writes two hex digits and a space per byte, so a frame starting A1 02 prints as "A1
            // 02 ..." with a trailing space.
            StringBuilder hex = new StringBuilder(bytes.length);
            for (byte b : this.bytes) {
                hex.append(String.format("%02X ", b));
            }

            return hex.toString();
        }
    }

    /**
     * Bit i of the value sets day i, so 0x05 gives days 0 and 2, and a sign-extended 0xFF byte
     * (-1) sets all seven.
     */
    private boolean[] decodeWeek(int week) {
        boolean[] result = new boolean[]{false, false, false, false, false, false, false};
        for (int i = 0; i < result.length; i += 1) {
            result[i] = (week >> i & 1) == 1;
        }
        return result;
    }

    /**
     * The bytes arrive widened to int, so 9 and 5 format as 09:05, and a negative byte prints with
     * a minus sign.
     */
    private String formatTime(int hour, int minute) {

        return String.format("%02d:%02d", hour, minute);
    }
}
