/*
 * Lists the models handed over by the brand picker, each row showing the brand, model name and a
 * selection icon, and returns the tapped model with its brand as this activity's result. initData
 * turns the "model" string list into one map per row, and initView hands those maps to a
 * SimpleAdapter whose keys must match the map keys.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityDeviceAirConditionerSocketKP5C1ChooseModel extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.chooseRecycler)
    ListView chooseRecycler;

    @BindView(R.id.tb)
    Toolbar tb;

    private ArrayList<String> models;
    /**
     * Rows follow the order of models, so one position indexes both lists.
     */
    private ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    private String brand;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_air_conditioner_socket_kp5c1_choose_model);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        brand = getIntent().getStringExtra("brand");
        // The brand picker puts an ArrayList of strings under this key.
        models = getIntent().getStringArrayListExtra("model");
        for (int i = 0; i < models.size(); i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("brand", brand);
            item.put("model", models.get(i));
            item.put("image", R.drawable.air_conditioner_socket_choose_model_select);
            items.add(item);
        }

    }

    private void initView() {
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_air_cleaner_telecontrol_learning);
        setSupportActionBar(tb);

        // Keys map by position to view ids: "brand" to textBrand, "model" to textModel, and
        // "image", a drawable id, to imageChoose.
        SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.view_choose_model_item,
                new String[]{"brand", "model", "image"}, new int[]{R.id.textBrand, R.id.textModel, R.id.imageChoose});
        chooseRecycler.setAdapter(adapter);
        chooseRecycler.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The activity finishes only if the list reports the tapped row as checked; otherwise the
        // tap does nothing.
        if (chooseRecycler.getCheckedItemPositions().get(position)) {
            Intent intent = new Intent();
            // These are the same "model" and "brand" keys the brand picker reads in its
            // onActivityResult.
            intent.putExtra("model", models.get(position));
            intent.putExtra("brand", brand);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
