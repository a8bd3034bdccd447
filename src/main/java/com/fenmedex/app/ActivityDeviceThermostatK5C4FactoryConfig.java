/*
 * Shows a read-only list of a thermostat's factory settings. onCreate binds the views, then
 * initData parses the "args" intent extra as a JSON array, buildItems turns each element into a
 * name/value map in infoList, and setupListView hands that list to a SimpleAdapter; the toolbar is
 * set up last. Element i is read against labels[i] and options[i], so its position in the array
 * decides which setting it describes.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 恒温器设备工厂设置查看界面
 */
public class ActivityDeviceThermostatK5C4FactoryConfig extends BaseActivity {
    //工厂设置信息
    private ArrayList<Map<String, String>> infoList = new ArrayList<>();

    //记录工厂参数的JSONArray对象
    private JSONArray configArray;

    //toolbar对象
    @BindView(R.id.tb)
    Toolbar tb;

    //listview对象，用于展示数据
    @BindView(R.id.listView)
    ListView mListView;

    //记录配置名称的数组
    private String[] labels = {
            MyApplication.getApplication().getString(R.string.text_lock_screen),
            MyApplication.getApplication().getString(R.string.text_broadcast_mode),
            MyApplication.getApplication().getString(R.string.text_owe_mode),
            MyApplication.getApplication().getString(R.string.text_temperature_sensor),
            MyApplication.getApplication().getString(R.string.text_thermostat_type),
            MyApplication.getApplication().getString(R.string.text_temperature_sensor_temperature_limit),
    };

    //记录每个配置的可选项的数组
    private String[][] options = {
            {MyApplication.getApplication().getString(R.string.text_lock_state),
                    MyApplication.getApplication().getString(R.string.text_unlocked_screen)},
            {MyApplication.getApplication().getString(R.string.text_broadcast_invalid),
                    MyApplication.getApplication().getString(R.string.text_broadcast_effective)},
            {MyApplication.getApplication().getString(R.string.text_owe_state),
                    MyApplication.getApplication().getString(R.string.text_normal_state)},
            {MyApplication.getApplication().getString(R.string.text_inner_temp_sensor),
                    MyApplication.getApplication().getString(R.string.text_outer_temp_sensor),
                    MyApplication.getApplication().getString(R.string.text_inner_and_outer_temp_sensor)},
            {MyApplication.getApplication().getString(R.string.text_air_con_thermostat),
                    MyApplication.getApplication().getString(R.string.text_heat_thermostat),
                    MyApplication.getApplication().getString(R.string.text_cool_thermostat)},
            {null}
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置Layout
        setContentView(R.layout.activity_device_thermostat_factory_config);

        //初始化ButterKnife
        ButterKnife.bind(this);

        // Binding comes first because initData ends in setupListView, which uses mListView, and
        // that field is null until bind runs.
        initData();
        setupToolbar();

    }

    //初始化数据
    private void initData() {
        // The extra is read as a JSON array of numbers, one per setting, in the same order as
        // labels.
        String str = getIntent().getStringExtra("args");

        try {
            configArray = new JSONArray(str);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing extra or text that is not a JSON array is caught here and replaced by an
            // empty array, so buildItems adds no rows.
            configArray = new JSONArray();
        }

        buildItems();
        setupListView();
    }

    /*
    *设置与界面有关的对象
    */
    private void setupToolbar() {
        UiUtils.setStatusBarColorRes(ActivityDeviceThermostatK5C4FactoryConfig.this, 0);
        // This relies on tb already being bound, which holds because setupToolbar runs after
        // ButterKnife.bind.
        setSupportActionBar(tb);
    }

    /*
    *根据工厂设置创建不同的条目
    */
    private void buildItems() {
        int index, value;
        for (int i = 0; i < configArray.length(); i++) {
            value = configArray.optInt(i);
            // A value at or past the number of options for its row falls back to the first option;
            // row 0 has two options, so a value of 5 gives index 0 while 1 gives the second
            // option.
            index = value >= options[i].length ? 0 : value;

            Map<String, String> map = new HashMap<>();

            map.put("name", labels[i]);
            // Every element but the last is shown as option text; the last one is shown as its
            // number, passed as the format argument of text_transform_int_null, so with six
            // elements a final value of 35 fills the temperature limit row.
            if (i < configArray.length() - 1) {
                map.put("value", options[i][index]);
            } else {
                map.put("value", getString(R.string.text_transform_int_null, configArray.optInt(i)));
            }

            System.out.print(index);
            infoList.add(map);
        }
    }

    /*
    *配置ListView对象
    */
    private void setupListView() {

        // Each map's "name" fills text1 and its "value" fills text2 of item_info_list, one row per
        // map.
        SimpleAdapter adapter = new SimpleAdapter(ActivityDeviceThermostatK5C4FactoryConfig.this, infoList, R.layout.item_info_list,
                new String[]{"name", "value"},
                new int[]{R.id.text1, R.id.text2});

        mListView.setAdapter(adapter);
    }

}
