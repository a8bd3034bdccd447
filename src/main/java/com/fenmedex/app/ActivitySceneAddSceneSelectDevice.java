/*
 * Shows the user's devices whose resolved state is positive, leaves out any whose sn came in the
 * devices intent extra, and hands the chosen one to ActivitySceneDeviceAddAction. Loading takes
 * two requests in order. getUserInfo returns the device list, fetchCallback passes every sn to
 * getDevicesInfo, and filterCallback keeps entries with DeviceStateResolver state above zero,
 * removes the excluded sns and refreshes the adapter. The adapter shares deviceList with the
 * activity. The loading dialog opened in initData closes after filtering or when either request
 * fails. A result from the next screen is passed back as this screen's result.
 */
package com.fenmedex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.DeviceSetting;
import com.fenmedex.app.component.ViewListeners;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.DeviceStateResolver;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitySceneAddSceneSelectDevice extends BaseActivity implements ViewListeners.OnItemClickListener {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Used for both requests. The second request is issued from inside the first one's callback.
     */
    private DeviceApi deviceFetcher = new DeviceApi();
    /**
     * This is the same list instance that the adapter holds. filterCallback appends to it and then
     * notifies the adapter.
     */
    private List<DeviceSetting> deviceList = new ArrayList<>();
    /**
     * sn values to hide, taken from the devices extra.
     */
    private String[] excludedSns;

    private SceneDeviceAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_add_scene_select_device);
        ButterKnife.bind(this);
        // initData must run first because it builds the adapter that initView attaches to the
        // RecyclerView.
        initData();
        initView();
    }

    private void initData() {
        LoadingDialog.show(this);
        excludedSns = getIntent().getStringArrayExtra("devices");
        adapter = new SceneDeviceAdapter(this, deviceList);
        adapter.setItemClickListener(this);
        deviceFetcher.getUserInfo(fetchCallback);
    }

    private void initView() {
        // 设置状态栏
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color_control_highlight));
        //设置toolbar
        setSupportActionBar(tb);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes on unless there is no data and resultCode is not -1 (Activity.RESULT_OK). So a
        // cancel with no intent is ignored, while a cancel that carries data still ends this
        // screen.
        if (!(data == null && resultCode != -1)) {
            switch (requestCode) {
                case 0xa3:
                    // Reports -1 with the returned intent to whatever opened this screen, then
                    // closes it.
                    setResult(-1, data);
                    finish();
                    break;
            }
        }
    }

    private DeviceListener fetchCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject data) {
            Logger.i("getDeviceList:\t" + data.toString());
            JSONArray devices = data.optJSONArray("devices");

            // One slot per entry, so snList keeps the server's order for getDevicesInfo.
            String[] snList = new String[devices.length()];
            for (int x = 0; x < devices.length(); x++) {
                JSONObject obj = devices.optJSONObject(x);

                DeviceSetting device = new DeviceSetting();
                device.title = obj.optString("sn");
                device.subtitle = obj.optString("nickname");
                device.startValue = obj.optInt("type");
                device.endValue = obj.optInt("subtype");
                snList[x] = obj.optString("sn");
            }
            // All sns go in one request. The loading dialog stays up until filterCallback
            // finishes.
            deviceFetcher.getDevicesInfo(snList, filterCallback);
        }

        @Override
        public void onFailed(ApiException e) {
            LoadingDialog.dismiss();
            ToastUtil.show(ActivitySceneAddSceneSelectDevice.this, e.getLocalizedMessage());
        }
    };

    private DeviceListener filterCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject data) {
            Logger.d("scene select device rsp2:" + data);
            JSONArray arr = data.optJSONArray("dev");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                // Only entries with a resolved state above zero are kept. configJson keeps the
                // whole entry as text inside the DeviceSetting that is later passed on.
                if (DeviceStateResolver.resolveState(obj) > 0) {
                    DeviceSetting device = new DeviceSetting();
                    device.title = obj.optString("sn");
                    device.startValue = obj.optInt("type");
                    device.endValue = obj.optInt("subtype");
                    device.subtitle = obj.optString("nickname");
                    device.configJson = obj.toString();
                    deviceList.add(device);
                }
            }

            // Each excluded sn removes at most one entry, the first whose title matches. Breaking
            // right after remove avoids stepping past the element that shifts into that index.
            // With deviceList [A, B, A] and excluded [A], the result is [B, A].
            for (String excludedSn : excludedSns) {
                for (int i = 0; i < deviceList.size(); i++) {
                    if (excludedSn.equals(deviceList.get(i).title)) {
                        deviceList.remove(i);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            LoadingDialog.dismiss();
        }

        @Override
        public void onFailed(ApiException e) {
            LoadingDialog.dismiss();
            ToastUtil.show(ActivitySceneAddSceneSelectDevice.this, e.getLocalizedMessage());
        }
    };

    /**
     * The adapter is itself the click listener for every row view. It forwards the row position to
     * itemClickListener, which is the activity.
     */
    private class SceneDeviceAdapter extends RecyclerView.Adapter<SceneDeviceAdapter.SceneDeviceViewHolder> implements View.OnClickListener {
        private Context context;
        private List<DeviceSetting> items;
        private ViewListeners.OnItemClickListener itemClickListener = null;

        private SceneDeviceAdapter(Context context, List<DeviceSetting> items) {
            this.context = context;
            this.items = items;
        }

        private void setItemClickListener(ViewListeners.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public ActivitySceneAddSceneSelectDevice.SceneDeviceAdapter.SceneDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_scene_add_scene_select_device_item, parent, false);
            view.setOnClickListener(this);
            return new ActivitySceneAddSceneSelectDevice.SceneDeviceAdapter.SceneDeviceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SceneDeviceViewHolder holder, int position) {
            holder.nameView.setText(items.get(position).subtitle);
            // The position is stored as the tag and read back in onClick. It is reset on every
            // bind, so a recycled view reports its current row.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The tag is the Integer set in onBindViewHolder, unboxed here to the position,
                // which indexes deviceList in onItemClick.
                itemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        class SceneDeviceViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            private SceneDeviceViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.textName);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(ActivitySceneAddSceneSelectDevice.this, ActivitySceneDeviceAddAction.class);
        // The DeviceSetting travels as an extra, and 0xa3 is the request code that
        // onActivityResult matches when the next screen returns.
        intent.putExtra("sceneInfo", this.deviceList.get(position));
        startActivityForResult(intent, 0xa3);
    }
}
