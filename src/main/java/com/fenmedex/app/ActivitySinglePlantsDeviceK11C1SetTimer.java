/*
 * Shows the two curtain timers passed in the extras CL_timer1 and CL_timer2 as list rows with
 * on/off switches. Each extra is a JSON array parsed into a TimerEntry; indexes 0 to 3 feed the
 * displayed time range and index 4 is the enabled flag. Tapping a row starts
 * ActivitySinglePlantsDeviceK11C1SetTimerDialog with request code 0x35, and its reply replaces
 * that row's array. Switch toggles reach index 4 through the adapter. The footer confirm button
 * puts every key and array into one JSON object and returns it in the "data" extra.
 */
package com.fenmedex.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * K11C1 定时页面
 */

public class ActivitySinglePlantsDeviceK11C1SetTimer extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.mImage)
    ImageView mImage;
    @BindView(R.id.mListView)
    ListView mListView;

    /**
     * The same list object the adapter holds, because collectEntries returns the adapter's own
     * list; it is reassigned from collectEntries before each use.
     */
    private ArrayList<TimerEntry> timers;
    private TimerAdapter adapter;
    /**
     * Key-to-array JSON returned on confirm; onActivityResult also writes edited timers here, and
     * confirm writes every key again.
     */
    private JSONObject result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_plants_device_k11c1_set_timer);
        ButterKnife.bind(this);

        initData();
        setupListView();
        setupToolbar();
    }

    private void setupListView() {
        mListView.setOnItemClickListener(itemClickListener);
    }

    private void initData() {
        result = new JSONObject();
        timers = new ArrayList<>();
        Intent intent = getIntent();
        String timer1Json = intent.getStringExtra("CL_timer1");
        String timer2Json = intent.getStringExtra("CL_timer2");


        // Both extras must be present; if either is missing, the list stays empty and confirm
        // returns an empty object.
        if (timer1Json != null && timer2Json != null) {
            timers.add(parseTimer(timer1Json, "CL_timer1", "窗帘"));
            timers.add(parseTimer(timer2Json, "CL_timer2", "窗帘"));

        }
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.view_plants_set_timer_button_ok, null);
        Button confirm = view.findViewById(R.id.buttonOk);
        confirm.setOnClickListener(confirmListener);
        // The footer is added before setAdapter, which older Android versions require.
        mListView.addFooterView(view);
        adapter = new TimerAdapter(this, timers);
        mListView.setAdapter(adapter);
    }

    private void setupToolbar() {
        UiUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setSupportActionBar(tb);
    }

    /**
     * checkedStates, keyed by row position, holds the live switch states; collectEntries copies
     * them into index 4 of every entry's array before the list is read elsewhere.
     */
    private class TimerAdapter extends BaseAdapter {

        HashMap<Integer, Boolean> checkedStates = new HashMap<>();
        private LayoutInflater inflater;
        private ArrayList<TimerEntry> entries;

        private TimerAdapter(Context context, ArrayList<TimerEntry> entries) {
            inflater = LayoutInflater.from(context);
            this.entries = entries;
            for (int i = 0; i < entries.size(); i++) {
                checkedStates.put(i, entries.get(i).enabled);
            }
        }

        private void setEntries(ArrayList<TimerEntry> entries) {
            this.entries = entries;
            for (int i = 0; i < entries.size(); i++) {
                checkedStates.put(i, entries.get(i).enabled);
            }
            notifyDataSetChanged();
        }

        /**
         * Example: checkedStates {0: true, 1: false} sets index 4 of the two arrays to 1 and 0.
         * enabled and display are not recomputed here.
         */
        private ArrayList<TimerEntry> collectEntries() {
            for (int i = 0; i < entries.size(); i++) {
                try {
                    entries.get(i).timerArray.put(4, checkedStates.get(i) ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return entries;
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            final ViewHolder vh;
            if (contentView == null) {
                vh = new ViewHolder();
                contentView = inflater.inflate(R.layout.view_air_cleaner_k1c3_timer_list_view_item,
                        null);

                vh.nameView = contentView.findViewById(R.id.textName);
                vh.timerView = contentView.findViewById(R.id.textTimer);
                vh.switchView = contentView.findViewById(R.id.switchCompat);
                contentView.setTag(vh);
            } else {
                vh = (ViewHolder) contentView.getTag();
            }

            vh.nameView.setText(entries.get(position).title);
            vh.timerView.setText(entries.get(position).display);

            // The row highlight follows the entry's enabled flag, which changes only when
            // updateDisplay runs, not the switch state merged in by collectEntries.
            if (adapter.collectEntries().get(position).enabled) {
                vh.nameView.setSelected(true);
                vh.timerView.setSelected(true);
            } else {
                vh.nameView.setSelected(false);
                vh.timerView.setSelected(false);
            }

            // A toggle stores the new state and merges all switch states into the arrays. It then
            // recomputes this row's display and enabled flag, and setEntries re-seeds
            // checkedStates from enabled and refreshes the list.
            vh.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedStates.put(position, isChecked);

                    try {

                        timers = adapter.collectEntries();
                        timers.get(position).timerArray.put(4, isChecked ? 1 : 0);
                        timers.get(position).updateDisplay();

                        setEntries(timers);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The listener is attached first, so when a recycled switch differs from this row's
            // state, setChecked fires it with this row's position and stored state.
            vh.switchView.setChecked(checkedStates.get(position));
            return contentView;
        }

        public TimerEntry getEntry(int position) {
            return entries.get(position);
        }

        class ViewHolder {
            private TextView nameView;
            private TextView timerView;
            private SwitchCompat switchView;
        }
    }

    /**
     * One timer row: key is both the extra name and the result name, timerArray holds the values,
     * and display and enabled are derived from it by updateDisplay.
     */
    private class TimerEntry {

        private String display;
        private String key;
        private String title;
        private boolean enabled;
        private JSONArray timerArray;

        void updateDisplay() {
            String[] tp = new String[timerArray.length()];

            // Values below 10 gain a leading zero. For example, [5, 8, 0, 18, 1] gives "05", "08",
            // "00", "18", "01", and the format receives indexes 1, 0, 3, 2, that is "08", "05",
            // "18", "00".
            for (int i = 0; i < timerArray.length(); i++) {
                if (timerArray.optInt(i) < 10) {
                    tp[i] = "0" + timerArray.optInt(i);
                } else {
                    tp[i] = "" + timerArray.opt(i);
                }
            }
            display = getString(R.string.text_transform_string_colon_string_wave_string_colon_string, tp[1], tp[0], tp[3], tp[2]);

            // Index 4 equal to 1 marks the timer enabled; a missing index reads as 0, so the timer
            // counts as disabled.
            enabled = timerArray.optInt(4) == 1;
        }
    }

    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Switch states are merged into the arrays before they are copied into result.
            timers = adapter.collectEntries();

            for (int i = 0; i < timers.size(); i++) {
                try {
                    result.put(timers.get(i).key, timers.get(i).timerArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent();
            intent.putExtra("data", result.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(ActivitySinglePlantsDeviceK11C1SetTimer.this,
                    ActivitySinglePlantsDeviceK11C1SetTimerDialog.class);
            intent.putExtra("number", position);
            // Switch states are merged first so the dialog receives the row's current enabled flag
            // in index 4; onActivityResult reads the row back from the reply's "number" extra.
            intent.putExtra("timer", adapter.collectEntries().get(position).timerArray.toString());
            startActivityForResult(intent, 0x35);
        }
    };

    /**
     * On malformed JSON the error is logged, and the entry is an off timer, 00:00~00:00.
     */
    private TimerEntry parseTimer(String timer, String key, String title) {
        // The key is set before parsing, so even the fallback entry keeps its extra name and is
        // returned on confirm.
        TimerEntry timerEntry = new TimerEntry();
        try {
            timerEntry.key = key;
            timerEntry.timerArray = new JSONArray(timer);
            timerEntry.title = title;
            timerEntry.updateDisplay();
        } catch (JSONException e) {
            e.printStackTrace();
            timerEntry.timerArray = new JSONArray(Arrays.asList(0, 0, 0, 0, 0));
            timerEntry.title = title;
            timerEntry.updateDisplay();
        }
        return timerEntry;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful replies to the 0x35 request that carry data are handled.
        if (resultCode == RESULT_OK && data != null && requestCode == 0x35) {
            int n = data.getIntExtra("number", -1);
            String timer = data.getStringExtra("timer");
            try {
                // Switch states are merged before the edited array replaces this row, so other
                // rows keep their toggles; the new array's index 4 then decides enabled, and
                // setEntries re-seeds the switches from it.
                timers = adapter.collectEntries();
                timers.get(n).timerArray = new JSONArray(timer);
                timers.get(n).updateDisplay();
                adapter.setEntries(timers);
                // The edited timer is stored in result at once; confirm writes it again along with
                // the other row.
                result.put(adapter.getEntry(n).key, adapter.getEntry(n).timerArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
