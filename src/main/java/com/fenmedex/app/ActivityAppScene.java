/*
 * Lists device scenes in a RecyclerView and opens a detail screen for the tapped one. Loading
 * takes two chained SceneApi requests. First, getSceneInfo fills the shared scenes list with the
 * scenes whose id is below 5, sorted by id. Then getSceneConfig, asked for every id the first
 * reply named, attaches config, devices and type ids to the matching scenes before the adapter is
 * refreshed. The loading dialog opened by the first request stays up until the second finishes or
 * either request fails. Returning from the detail screen with RESULT_OK clears the list and reruns
 * both requests.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.ViewListeners;
import com.fenmedex.app.util.SceneApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAppScene extends BaseActivity implements ViewListeners.OnItemClickListener {


    @BindView(R.id.tb)
    Toolbar tb;

    @BindView(R.id.scene_recycler)
    RecyclerView sceneRecycler;


    private SceneAdapter adapter;

    /**
     * Shared by reference with the adapter; the callbacks change this list and then notify the
     * adapter.
     */
    private ArrayList<SceneItem> scenes = new ArrayList<>();

    private SceneApi sceneManager = new SceneApi();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_scene);
        ButterKnife.bind(this);
        // initAdapter must run first, because it creates the adapter that setupRecycler attaches,
        // and it already starts the scene request.
        initAdapter();
        setupRecycler();
    }

    /**
     * One row's data: name and id come from the list reply, enabled comes from scene_now, and the
     * rest comes from the config reply as a count, an id array and JSON array strings.
     */
    private class SceneItem {
        String name;
        String id;
        boolean enabled;
        int[] typeIds;
        int deviceCount;
        String devices;
        String config;
    }

    private void initAdapter() {
        adapter = new SceneAdapter(this, scenes);
        adapter.setOnItemClickListener(this);
        sceneManager.getSceneInfo(sceneListCallback);
    }

    private void setupRecycler() {
        setSupportActionBar(tb);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        UiUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color_control_highlight));
        sceneRecycler.setItemAnimator(new DefaultItemAnimator());
        sceneRecycler.setHasFixedSize(true);
        sceneRecycler.setLayoutManager(new LinearLayoutManager(this));
        sceneRecycler.setAdapter(adapter);
    }

    private DeviceListener sceneListCallback = new DeviceListener() {
        @Override
        public void onConnected() {
            LoadingDialog.show(ActivityAppScene.this, getResources().getString(R.string.get_situational_data));
        }

        // Left empty so that the loading dialog stays open through the config request that
        // onResult starts.
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onResult(JSONObject rsp) {
            Logger.i("scene rsp:\t" + rsp.toString());
            JSONArray ja = rsp.optJSONArray("all_scene");
            // Every id in the reply is collected, including ones that are not shown; scene_id must
            // parse as an integer, or parseInt throws.
            int[] sceneIds = new int[ja.length()];
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                SceneItem sceneItem = new SceneItem();
                sceneItem.name = jo.optString("scene_name");
                sceneItem.id = jo.optString("scene_id");
                sceneIds[i] = Integer.parseInt(jo.optString("scene_id"));
                // Only scenes with an id below 5 are listed; all ids are still queried for config
                if (sceneIds[i] < 5) {
                    sceneItem.enabled = jo.optBoolean("scene_now");
                    scenes.add(sceneItem);
                }
            }
            // Orders rows by numeric id, so ids 3, 1 and 2 become 1, 2 and 3.
            Collections.sort(scenes, new Comparator<SceneItem>() {
                @Override
                public int compare(SceneItem a, SceneItem b) {
                    int left = Integer.parseInt(a.id);
                    int right = Integer.parseInt(b.id);
                    return left - right;
                }
            });
            // Issued only after the list is built, since the config reply is matched against
            // scenes.
            sceneManager.getSceneConfig(sceneIds, sceneConfigCallback);
        }

        @Override
        public void onFailed(ApiException error) {
            LoadingDialog.dismiss();
            ToastUtil.show(ActivityAppScene.this, error.getLocalizedMessage());
        }
    };

    private DeviceListener sceneConfigCallback = new DeviceListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected() {
            LoadingDialog.dismiss();
        }

        @Override
        public void onResult(JSONObject rsp) {
            Logger.i("scene config:\t" + rsp.toString());
            JSONArray ja = rsp.optJSONArray("scene_info");
            // Each config entry is compared with every listed scene by numeric id; entries for
            // scenes that were not listed, such as id 7, match nothing and are skipped.
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.optJSONObject(i);
                for (int j = 0; j < scenes.size(); j++) {
                    SceneItem si = scenes.get(j);
                    if (jo.optInt("scene_id") == Integer.parseInt(si.id)) {
                        JSONArray typeInfo = jo.optJSONArray("type_info");
                        // conf and devices are kept as JSON strings for the detail screen; for
                        // example, a devices array with three entries gives deviceCount 3.
                        si.config = jo.optJSONArray("conf").toString();
                        JSONArray devices = jo.optJSONArray("devices");
                        si.devices = devices.toString();
                        si.deviceCount = devices.length();
                        // typeIds holds the type field of each type_info entry, in reply order.
                        int[] typeIds = new int[typeInfo.length()];
                        for (int k = 0; k < typeInfo.length(); k++) {
                            JSONObject typeInfoItem = typeInfo.optJSONObject(k);
                            typeIds[k] = typeInfoItem.optInt("type");
                        }
                        si.typeIds = typeIds;
                    }
                }
            }
            // The list is drawn only at this point, once the configs are attached.
            LoadingDialog.dismiss();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(ApiException error) {
            LoadingDialog.dismiss();
            // Rows are shown only with their config, so the scenes the list reply added go.
            scenes.clear();
            adapter.notifyDataSetChanged();
            ToastUtil.show(ActivityAppScene.this, error.getLocalizedMessage());
        }
    };

    private void reloadScenes() {
        // Cleared first because the list reply appends to scenes; without this, every reload would
        // duplicate the rows.
        scenes.clear();
        adapter.notifyDataSetChanged();
        sceneManager.getSceneInfo(sceneListCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 161 is the request code that onItemClick uses for the detail screen; other results, or a
        // cancel, leave the list unchanged.
        if (resultCode == RESULT_OK && requestCode == 161) {
            reloadScenes();
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        Intent details = new Intent(this, ActivityAppSceneDetails.class);
        details.putExtra("devices", scenes.get(pos).devices);
        details.putExtra("action", scenes.get(pos).config);
        details.putExtra("sceneId", Integer.parseInt(scenes.get(pos).id));
        details.putExtra("sceneName", scenes.get(pos).name);
        startActivityForResult(details, 161);
    }

    private class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> implements View.OnClickListener {

        private Context context;
        private ArrayList<SceneItem> item;

        private ViewListeners.OnItemClickListener listener = null;

        private SceneAdapter(Context context, ArrayList<SceneItem> items) {
            this.context = context;
            this.item = items;
        }

        private void setOnItemClickListener(ViewListeners.OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.activity_scene_recycler_item, parent, false);
            // The adapter itself handles row clicks and reads the position back from the tag set
            // in onBindViewHolder.
            view.setOnClickListener(this);
            return new SceneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SceneViewHolder holder, int position) {
            holder.bind(item.get(position));
            // The tag is refreshed on every bind, so a recycled view reports its current position.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return item.size();
        }


        class SceneViewHolder extends RecyclerView.ViewHolder {

            private TextView deviceCountText;

            private TextView titleText;

            private TextView executeText;

            private ImageView backgroundImage;

            private SceneViewHolder(View itemView) {
                super(itemView);
                deviceCountText = (TextView) itemView.findViewById(R.id.sceneDeviceNumber);
                titleText = (TextView) itemView.findViewById(R.id.sceneItemTitle);
                executeText = (TextView) itemView.findViewById(R.id.sceneExecute);
                backgroundImage = (ImageView) itemView.findViewById(R.id.sceneBackground);
            }

            private void bind(SceneItem item) {
                deviceCountText.setText(String.valueOf(item.deviceCount));
                titleText.setText(item.name);
                // The drawable's level is set to the scene id, so a level-aware background can
                // differ for each scene.
                backgroundImage.setImageLevel(Integer.parseInt(item.id));
                // The execute label shows only for scenes whose scene_now was true.
                if (item.enabled) {
                    executeText.setVisibility(View.VISIBLE);
                } else {
                    executeText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener is set; the activity sets itself as the listener
            // in initAdapter.
            if (listener != null) {
                listener.onItemClick(v, (int) v.getTag());
            }
        }
    }
}
