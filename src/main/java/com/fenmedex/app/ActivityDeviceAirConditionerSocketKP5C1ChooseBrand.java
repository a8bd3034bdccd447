/*
 * Shows a three-column grid of brand logos and fetches, in the background, a cloud library that
 * maps brand names to lists of model names. When a logo is tapped and the library holds that
 * brand, it opens the model picker with that brand's models and the device serial. The brand and
 * model picked there come back through onActivityResult and become this activity's own result
 * before it closes. brands and brandIcons are parallel arrays indexed by grid position, and only
 * the request callback fills brandModels.
 */
package com.fenmedex.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.ViewListeners;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDeviceAirConditionerSocketKP5C1ChooseBrand extends BaseActivity implements ViewListeners.OnItemClickListener {

    @BindView(R.id.chooseRecycler)
    RecyclerView chooseRecycler;

    @BindView(R.id.tb)
    Toolbar tb;

    /**
     * Brand names serve as keys into brandModels and as the "brand" extra, and their count sets
     * the grid size; they are not drawn on screen.
     */
    private String[] brands;
    /**
     * Logo resources in the same order as brands; onBindViewHolder indexes this by position, so it
     * needs at least as many entries as brands.
     */
    private int[] brandIcons;
    /**
     * The "libs" object from the cloud reply, read as brand name to a JSON array of model strings;
     * it stays null until onResult runs, and taps do nothing while it is null.
     */
    private JSONObject brandModels;

    private BrandAdapter adapter;
    private CloudApi modelLoader;
    private GridLayoutManager layoutManager;
    /**
     * Reused for each tap and cleared before being filled, so models from an earlier brand never
     * carry over, then sent as a string list extra.
     */
    private ArrayList<String> models;

    /**
     * Serial received under "sn" from the launching intent and passed on unchanged to the model
     * picker.
     */
    private String sn;

    /**
     * Receives the reply to the library request made in initData; connect and disconnect events
     * are ignored.
     */
    private DeviceListener callback = new DeviceListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onResult(JSONObject rsp) {
            // Replaces any earlier library; optJSONObject gives null when "libs" is missing or not
            // an object, which leaves every tap inert.
            brandModels = rsp.optJSONObject("libs");
            Logger.i("modelRsp:" + rsp.optJSONObject("libs"));
        }

        @Override
        public void onFailed(ApiException e) {
            // A failed request only shows a toast; brandModels keeps its old value and no retry is
            // made here.
            ToastUtil.show(ActivityDeviceAirConditionerSocketKP5C1ChooseBrand.this, e.getLocalizedMessage());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_air_conditioner_socket_kp5c1_choose_brand);
        ButterKnife.bind(this);

        // brands and brandIcons must be set before initView attaches the adapter, because
        // getItemCount and binding read them.
        models = new ArrayList<>();
        modelLoader = new CloudApi();
        brands = new String[]{"Mitsubishi", "DAIKIN", "Haier", "LG",
                "CHIGO", "Carrier", "GREE", "SAMSUNG", "AUX"};
        brandIcons = new int[]{R.drawable.brand_mitsubishi, R.drawable.brand_daikin, R.drawable.brand_haier, R.drawable.brand_lg,
                R.drawable.brand_chigo, R.drawable.brand_carrier, R.drawable.brand_gree, R.drawable.brand_sumsung, R.drawable.brand_aux};
        // initData must run first, since initView uses the layout manager and adapter it creates.
        initData();
        initView();
    }

    private void initData() {
        // The reply arrives later through callback, so the grid can be tapped before the library
        // is ready.
        modelLoader.getAcIrLibs(callback);
        sn = getIntent().getStringExtra("sn");
        // Three columns, scrolling vertically; nine brands fill three rows.
        layoutManager = new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false);
        adapter = new BrandAdapter(this);
        adapter.setClickListener(this);
    }

    private void initView() {

        UiUtils.setStatusBarColorRes(this, R.color.theme_color_air_cleaner_telecontrol_learning);
        setSupportActionBar(tb);
        // Offsets are in pixels: each item gets 8 on every side, so neighbours sit 16 apart and
        // edge items 8 from the list border.
        chooseRecycler.addItemDecoration(new SpacingItemDecoration(8));
        chooseRecycler.setLayoutManager(layoutManager);
        chooseRecycler.setAdapter(adapter);
    }

    private class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> implements View.OnClickListener {

        private Context context;
        private ViewListeners.OnItemClickListener clickListener = null;

        private BrandAdapter(Context mContext) {
            this.context = mContext;
        }

        public void setClickListener(ViewListeners.OnItemClickListener listener) {
            this.clickListener = listener;
        }

        @NonNull
        @Override
        public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_device_choose_brand, parent, false);
            // The adapter is the one listener for all rows; it reads the position from the view
            // tag because a recycled view is rebound to other positions.
            view.setOnClickListener(this);
            return new BrandViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
            holder.brandImage.setImageResource(brandIcons[position]);
            // The position is stored boxed, and onClick unboxes it with the (int) cast.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // The count comes from brands, not brandIcons.
            return brands.length;
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, (int) view.getTag());
            }
        }

        class BrandViewHolder extends RecyclerView.ViewHolder {

            private ImageView brandImage;

            private BrandViewHolder(View itemView) {
                super(itemView);
                brandImage = (ImageView) itemView.findViewById(R.id.imageBrand);
            }
        }
    }

    /**
     * Gives every item the same spacing on all four sides.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        private SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }

    /**
     * Example: tapping position 2 looks up brands[2] in brandModels, copies its array into models
     * and starts the model picker with request code 35.
     */
    @Override
    public void onItemClick(View view, int position) {
        // The model library may not have arrived yet
        if (brandModels != null && brandModels.has(brands[position])) {
            JSONArray brandArray = brandModels.optJSONArray(brands[position]);
            models.clear();
            // After clear the list is empty, so add at index i appends the models in array order.
            for (int i = 0; i < brandArray.length(); i++) {
                models.add(i, brandArray.optString(i));
            }
            Intent intent = new Intent(this, ActivityDeviceAirConditionerSocketKP5C1ChooseModel.class);
            intent.putExtra("brand", brands[position]);
            intent.putExtra("model", models);
            intent.putExtra("sn", sn);
            // The request code must match the check in onActivityResult.
            startActivityForResult(intent, 35);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps this screen open so another brand can be picked.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 35) {
                String brand = data.getStringExtra("brand");
                String model = data.getStringExtra("model");
                Intent intent = new Intent();
                intent.putExtra("brand", brand);
                intent.putExtra("model", model);
                // Only brand and model are returned; sn is not.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
