/*
 * Shows two switches for a device's timed open and close, and pushes a ten-byte timer frame
 * through the host activity whenever either switch changes. The frame is first read from the
 * activity to set the switches, then rebuilt from the current clock and both switch states on each
 * toggle. Listeners are attached only after the switches are set, so loading does not send a
 * frame.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.FrameSink;
import com.fenmedex.app.component.BaseFragment;
import com.fenmedex.xinfeng.R;

import java.util.Arrays;
import java.util.Calendar;

public class BluetoothSetFragment extends BaseFragment {
    private TextView resetText;

    private Switch openSwitch;
    private Switch closeSwitch;
    private ActivityAppBluetooth3 activity;
    /**
     * Layout written by fillTimerData: byte 0 is a fixed 0x07, bytes 1–7 are the local year,
     * month, day, hour, minute, second and weekday, byte 8 is the close flag and byte 9 is the
     * open flag.
     */
    private byte[] timerData = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ActivityAppBluetooth3) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_set, container, false);
        bindViews(view);
        loadTimerData();
        setListeners();
        return view;
    }

    private void bindViews(View view) {
        resetText = view.findViewById(R.id.textDeviceReset);
        openSwitch = view.findViewById(R.id.switchOpen);
        closeSwitch = view.findViewById(R.id.switchClose);
    }

    private void setListeners() {
        resetText.setOnClickListener(resetClickListener);
        openSwitch.setOnCheckedChangeListener(switchListener);
        closeSwitch.setOnCheckedChangeListener(switchListener);
    }

    private void loadTimerData() {
        // Replaces the default array with the activity's value; the flags at indices 8 and 9 set
        // the two switches.
        timerData = activity.getTimerReadValue();
        closeSwitch.setChecked(timerData[8] == 1);
        openSwitch.setChecked(timerData[9] == 1);
    }

    private void fillTimerData(int closeTime, int openTime) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        // Calendar numbers Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for
        // Saturday.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        timerData[0] = 0x07;
        // Stored as the year minus 0x700, truncated to one byte.
        timerData[1] = (byte) (year - 0x700);
        // Calendar months are zero-based, so adding 1 gives 1–12.
        timerData[2] = (byte) (month + 1);
        timerData[3] = (byte) date;
        timerData[4] = (byte) hour;
        timerData[5] = (byte) minute;
        timerData[6] = (byte) second;
        timerData[7] = (byte) dayOfWeek;
        timerData[8] = (byte) closeTime;
        timerData[9] = (byte) openTime;
    }

    View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int closeTime = 0;
            int openTime = 0;
            switch (buttonView.getId()) {
                case R.id.switchOpen:
                    // Toggling one switch keeps the other switch's current state, so both flags
                    // are sent together in every frame.
                    closeTime = closeSwitch.isChecked() ? 1 : 0;
                    openTime = isChecked ? 1 : 0;
                    fillTimerData(closeTime, openTime);
                    break;
                case R.id.switchClose:
                    closeTime = isChecked ? 1 : 0;
                    openTime = openSwitch.isChecked() ? 1 : 0;
                    fillTimerData(closeTime, openTime);
                    break;
            }
            // The callback compares the bytes it is given with timerData and logs when they
            // differ.
            activity.writeTimer(timerData, new FrameSink() {
                @Override
                public void onSend(byte[] data) {
                    if (!Arrays.equals(data, timerData)) {
                        Logger.d("initData onCharacteristicWrite writeTimerValue send failure");
                    }
                }
            });
            // Builds debug text of the frame for logging.
            String timerText = "";
            for (byte byteChar : timerData)
                timerText += (int) byteChar + "\t";
            final StringBuilder stringBuilder = new StringBuilder(timerData.length);
            for (byte byteChar : timerData)
                stringBuilder.append(String.format("", byteChar));
            Logger.d("sendTimer data=" + stringBuilder);
        }
    };
}
