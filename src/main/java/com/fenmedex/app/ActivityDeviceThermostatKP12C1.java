/*
 * Shows a two-sensor thermostat screen: a grid with two temperature and two humidity readings, two
 * buzzer toggle buttons, and a temperature from WeatherApi. onCreate binds views, sets up the
 * toolbar, then builds the grid and sends the first weather query; every reply posts pollRunnable
 * for another query a minute later until onDestroy clears the handler. Device reports arrive in
 * onStatusUpdated, which writes readings into the items list that ItemAdapter draws and sets each
 * buzzer button's selected state. A buzzer click sends the opposite of that state through
 * sendWithFeedback.
 */
package com.fenmedex.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.MyScrollView;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.util.WeatherApi;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceThermostatKP12C1 extends DeviceControlActivity implements MyScrollView.OnScrollEdgeListener {
    @BindView(R.id.MyGridView)
    GridView mMyGridView;
    @BindView(R.id.turnwhere)
    ImageView mturnwhere;
    @BindView(R.id.scrollview)
    MyScrollView mscrollview;
    /**
     * Built once in initGridAndWeather around the same list as items, so edits made in place to
     * items appear after notifyDataSetChanged.
     */
    private ItemAdapter adapter;
    /**
     * Always four entries; onStatusUpdated writes into them by index, so it needs
     * initGridAndWeather to have run.
     */
    private ArrayList<Item> items;
    /**
     * Loaded before the adapter is created; getView applies it to every value text.
     */
    private Typeface typeface;

    @BindView(R.id.textTemp)
    TextView mTextTemp;
    @BindView(R.id.button1)
    Button mButtonBuzzer1;
    @BindView(R.id.button2)
    Button mButtonBuzzer2;
    /**
     * Created in initGridAndWeather, so pollRunnable can only run after that method.
     */
    private WeatherApi client;
    /**
     * Created with the activity on the main thread, so pollRunnable runs on the main looper.
     */
    private Handler weatherHandler = new Handler();
    /**
     * This is scheduled from both onSuccess and onError, so polling continues after a failed
     * query.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            client.queryWeather(true, weatherCallback);
        }
    };

    /**
     * onStart and onFinish are left empty; only the result or the error leads to any action.
     */
    WeatherApi.WeatherCallback weatherCallback = new WeatherApi.WeatherCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(final WeatherApi.WeatherInfo info) {
            Logger.d("kp12c1 rsp temp:" + info.temperature);
            // The temperature is formatted with a string resource. The refresh is rescheduled
            // after both a success and an error.
            ActivityDeviceThermostatKP12C1.this.mTextTemp.setText(getString(R.string.text_transform_string_null, info.temperature));
            // Query again in one minute
            if (weatherHandler != null) {
                weatherHandler.postDelayed(pollRunnable, 60000);
            }
        }

        @Override
        public void onError(ApiException e) {
            // Try again in one minute
            if (weatherHandler != null) {
                weatherHandler.postDelayed(pollRunnable, 60000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_device_thermostat_kp12c1);
        // Must follow setContentView because binding looks up views in the inflated layout;
        // initGridAndWeather then uses the bound grid and scroll view.
        ButterKnife.bind(this);

        // initGridAndWeather() builds items and the adapter, which onStatusUpdated() indexes, and
        // it also starts the first weather query.
        initToolbar();
        initGridAndWeather();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending post, including a queued pollRunnable.
        weatherHandler.removeCallbacksAndMessages(null);
        // Nulling the handler stops weather replies that arrive after this from posting another
        // poll, because both callbacks test for null.
        weatherHandler = null;
    }

    private void initToolbar() {
        UiUtils.setStatusBarColorRes(this, R.color.intelligence_air_cleaner_toolbar_background);
        // toolbar2 belongs to DeviceControlActivity; it is set before setSupportActionBar so the
        // action bar uses this toolbar with the shared title.
        this.toolbar2 = (Toolbar) this.findViewById(R.id.tb);
        this.toolbar2.setTitle(AppTitles.title);
        this.setSupportActionBar(this.toolbar2);
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);
        Logger.d("kp12c1 " + "rsp:" + status.toString());
        // optString returns an empty string for a missing key, so a missing reading blanks its
        // cell instead of keeping the old value; for example, {"temp1":"23","hum1":"40"} shows 23
        // and 40 and leaves cells 2 and 3 empty.
        String temp1 = status.optString("temp1");
        String temp2 = status.optString("temp2");
        String hum1 = status.optString("hum1");
        String hum2 = status.optString("hum2");
        // Indexes follow the insertion order in initGridAndWeather(): 0 temp1, 1 hum1, 2 temp2, 3
        // hum2. Each temperature therefore sits before its humidity.
        items.get(0).value = temp1;
        items.get(2).value = temp2;
        items.get(1).value = hum1;
        items.get(3).value = hum2;
        // Redraws all four cells from the updated items.
        adapter.notifyDataSetChanged();
        // optBoolean returns false when the key is absent, so a report without is_buzz_on1 shows
        // buzzer 1 as off.
        boolean is_buzz_on1 = status.optBoolean("is_buzz_on1");
        boolean is_buzz_on2 = status.optBoolean("is_buzz_on2");

        // The selected state is the only stored record of each buzzer's state; the click handlers
        // read it back to decide what to send.
        mButtonBuzzer1.setSelected(is_buzz_on1);
        mButtonBuzzer2.setSelected(is_buzz_on2);

    }

    /**
     * A grid cell: name is fixed when it is created, and value starts as "--" and is then
     * overwritten by onStatusUpdated.
     */
    private class Item {
        String name;
        String value;

        private Item(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private void initGridAndWeather() {
        typeface = Typeface.createFromAsset(getAssets(), "hanyi.ttf");
        items = new ArrayList<Item>();
        // The labels are temperature and humidity for sensors 1 and 2; every value shows "--"
        // until the first device report.
        items.add(new Item("温度1(℃)", "--"));
        items.add(new Item("湿度1(%)", "--"));
        items.add(new Item("温度2(℃)", "--"));
        items.add(new Item("湿度2(%)", "--"));
        adapter = new ItemAdapter(items);
        mMyGridView.setFocusable(false);
        mMyGridView.setAdapter(adapter);
        // Registers onTop and onBottom, which swap the arrow image when the scroll view reaches an
        // edge.
        mscrollview.setOnScrollEdgeListener(this);
        client = new WeatherApi(this);
        // This is the first weather query. Later ones come from pollRunnable after each reply.
        client.queryWeather(true, weatherCallback);
    }

    @Override
    public void onTop() {
        // At the top edge the arrow points down; onBottom turns it up.
        mturnwhere.setImageResource(R.drawable.turn_down);
    }

    @Override
    public void onBottom() {
        mturnwhere.setImageResource(R.drawable.turn_up);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the device-info menu; preparing it and handling selections are left to
        // DeviceControlActivity.
        this.getMenuInflater().inflate(R.menu.menu_device_info, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.button1)
    public void onBuzzer1Clicked() {
        // Sends the inverse of the current selection, e.g. a selected button sends is_buzz_on1
        // false; this method does not change the button, and onStatusUpdated sets it from the
        // device report.
        boolean selected = mButtonBuzzer1.isSelected();
        JSONObject data = new JSONObject();
        try {
            data.put("is_buzz_on1", !selected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendWithFeedback(data);
    }

    @OnClick(R.id.button2)
    public void onBuzzer2Clicked() {
        // Same toggle as buzzer 1, sent under is_buzz_on2.
        boolean selected = mButtonBuzzer2.isSelected();
        JSONObject data = new JSONObject();
        try {
            data.put("is_buzz_on2", !selected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendWithFeedback(data);
    }

    private class ItemAdapter extends BaseAdapter {
        ArrayList<Item> items;

        private ItemAdapter(ArrayList<Item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the Item; getView reads items directly and does not
            // call this.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on every call and fills it with the name, the value and the
            // value's typeface from the item at position.
            View view = LayoutInflater.from(ActivityDeviceThermostatKP12C1.this).inflate(R.layout.intellgence_air_cleaner_itemlayout, null);
            TextView mTextName = (TextView) view.findViewById(R.id.itemName);
            TextView mTextValue = (TextView) view.findViewById(R.id.itemValue);
            Item item = items.get(position);
            mTextName.setText(item.name);
            mTextValue.setText(item.value);
            mTextValue.setTypeface(typeface);
            return view;
        }
    }
}
