/*
 * Lists the user's scenes from a SceneApi backend and lets the user add, rename, delete and open
 * them. refreshScenes chains two calls. getSceneInfo supplies names, ids and active flags and
 * builds a new scenes list sorted by numeric id. getSceneConfig then attaches each scene's device
 * types, and its reply posts message 0, which sets a fresh SceneAdapter on the RecyclerView.
 * Delete and rename post messages 1 and 2, which start another refresh; adding a scene refreshes
 * directly. The host must be HomeActivity.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.util.SceneApi;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SceneFragment extends Fragment {
    RecyclerView recyclerView;

    Toolbar toolbar;
    private SceneAdapter adapter;
    private Handler handler;
    /**
     * Raw all_scene array from the latest getSceneInfo reply; each reply replaces it.
     */
    JSONArray sceneJson = new JSONArray();
    /**
     * The fragment and its adapter send every request through this one instance.
     */
    private SceneApi api = new SceneApi(); //创建了一个Api对象
    /**
     * Each getSceneInfo reply replaces this list instead of clearing it, so an adapter built
     * earlier still holds the old list.
     */
    List<Scene> scenes = new ArrayList<>();

    public SceneFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the add-scene action does not
        // appear.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent given, the root's layout_ attributes are not applied; SuppressLint
        // silences that lint warning.
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.fragment_scene, null);
        recyclerView = contentView.findViewById(R.id.fragment_scene_recylerView);
        toolbar = contentView.findViewById(R.id.scene_tb);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager must be in place before the handler attaches an adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts the first fetch; onResume starts another, so two fetches can be in flight at
        // once.
        refreshScenes();
        setupActionBar();

    }

    /**
     * Installs the toolbar and creates the handler. The no-argument Handler binds to the calling
     * thread's Looper, the main thread here, so handleMessage runs on the UI thread whatever
     * thread the API replies on.
     */
    private void setupActionBar() {
        ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    Log.e("hand", scenes.size() + "");
                    // A new adapter is needed per reply because the list object was replaced; the
                    // old adapter would keep showing the old one.
                    adapter = new SceneAdapter(scenes, getContext());
                    recyclerView.setAdapter(adapter);
                } else if (msg.what == 1 || msg.what == 2) {
                    refreshScenes();

                }
            }
        };
    }

    //填充功能标题栏
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_app_scene_center, menu);
    }

    //设置操作点击后的事件操作
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Only the add action is handled here; any other item goes to the default handling.
        if (item.getItemId() == R.id.scene_select_add_op) {
            showAddSceneDialog();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onResume() {
        // Reloads every time the fragment comes back to the foreground, not only on first display.
        refreshScenes();
        super.onResume();

    }

    /**
     * The name is read only when OK is pressed, cut to at most 15 UTF-8 bytes, and passed to
     * addScene; Cancel does nothing.
     */
    private void showAddSceneDialog() {
        @SuppressLint("InflateParams") final LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_scene_add, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(layout).setTitle("添加情景模式").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText name = layout.findViewById(R.id.scene_edit_text);
//                    直接获取名称
                String sceneName = name.getText().toString();
//                    对名称进行处理，截取为不超过15个字节
                sceneName = truncateToBytes(sceneName, 15);
                addScene(sceneName);
            }
        });

        builder.create().show();
    }

    /* 按UTF-8字节数截取字符串
    @param text      原字符串
    @param maxBytes  最多保留的字节数
    */
    public String truncateToBytes(final String text, final int maxBytes) {
        if (text == null) {
            return null;
        }
        // getBytes uses the platform default charset, UTF-8 on Android, so text within maxBytes is
        // returned unchanged, e.g. "Home" with 15. A null text gives null.
        if (text.getBytes().length <= maxBytes) {
            return text;
        }
        int byteCount = 0;
        int charCount = 0;
        boolean exceeded = false;
        for (char letter : text.toCharArray()) {
            // Each char is costed by its UTF-8 length: 1 byte up to 0x7F, 2 bytes up to 0x7FF, 3
            // bytes otherwise.
            if (letter >= 0x00 && letter <= 0x7F) {
                //一字节的集合
                byteCount += 1;
            } else if (letter >= 0x80 && letter <= 0x7FF) {
                //双字节的集合
                byteCount += 2;
            } else {
                //三字节的集合
                byteCount += 3;
            }
            // charCount rises only after this check, so the char that would pass the limit is left
            // out and no char is split. With maxBytes 15 and seven CJK chars (21 bytes), five
            // chars reach 15, the sixth makes 18 > 15, and the first five are returned.
            if (byteCount > maxBytes) {
                exceeded = true;
                break;
            }
            charCount++;
        }
        //遍历完仍未超出时不保留任何字符
        if (!exceeded) {
            charCount = 0;
        }
        return String.valueOf(text.toCharArray(), 0, charCount);
    }

    /**
     * On success the whole list is fetched again rather than the new scene being added locally;
     * failures are dropped without a message.
     */
    private void addScene(final String sceneName) {
        api.addScene(sceneName, new DeviceListener() {
            @Override
            public void onResult(JSONObject result) {
                //更新本地的情景模式数据（从后台获取）
                refreshScenes();
            }

            @Override
            public void onFailed(ApiException apiException) {

            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    /**
     * A failure in either of the two calls only logs, and the list is not redrawn.
     */
    public void refreshScenes() {
        Log.e("detata1", "--------" + scenes.size());
        //从后台获取数据

        api.getSceneInfo(new DeviceListener() {
            @Override
            public void onResult(JSONObject result) {
                Log.i("TAG", result.toString());
                // A reply without all_scene leaves sceneJson null, and the length call below then
                // needs it.
                sceneJson = result.optJSONArray("all_scene");
                // A fresh list per reply: overlapping refreshes (onActivityCreated and onResume)
                // would otherwise both append to the same one.
                scenes = new ArrayList<>();
                // Filled in reply order before the sort; this is the id list sent to
                // getSceneConfig.
                final int[] sceneIds = new int[sceneJson.length()];
                for (int i = 0; i < sceneJson.length(); i++) {
                    JSONObject sceneObject = sceneJson.optJSONObject(i);
                    Scene scene = new Scene();
                    scene.setName(sceneObject.optString("scene_name"));
                    scene.setId(sceneObject.optString("scene_id"));
                    // scene_id comes as a string and is parsed here and again when sorting, so
                    // every id must be numeric.
                    sceneIds[i] = Integer.parseInt(sceneObject.optString("scene_id"));
                    scene.setActive(sceneObject.optBoolean("scene_now"));
                    scenes.add(scene);
                }
                //根据scene_id进行排序
                Collections.sort(scenes, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareById((Scene) o1, (Scene) o2);
                    }

                    public int compareById(Scene a, Scene b) {
                        // Ascending numeric order: ids "10", "2" and "7" sort as 2, 7, 10, where
                        // string order would put "10" first.
                        return Integer.parseInt(a.getId()) - Integer.parseInt(b.getId());
                    }
                });

                // Runs only after the first reply and uses its ids; it fills types on the Scene
                // objects already in the list.
                api.getSceneConfig(sceneIds, new DeviceListener() {
                    @Override
                    public void onResult(JSONObject result) {
                        Log.i("JSONObjectss", result.toString());
                        //更新完数据以后调用handler，重新绘制列表
                        JSONArray array = result.optJSONArray("scene_info");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);

                            int sceneId = jsonObject.optInt("scene_id");
                            //for找到对应的id才开始赋值
                            for (int j = 0; j < scenes.size(); j++) {
                                Scene scene = scenes.get(j);
                                int id = Integer.parseInt(scene.getId());
                                // Matching by id lets config entries come in any order. An entry
                                // with no matching scene is skipped. A scene with no entry keeps
                                // null types and shows a device count of 0.
                                if (sceneId == id) {
                                    JSONArray typeInfos = jsonObject.optJSONArray("type_info");
                                    // One entry per type_info element, in order, duplicates
                                    // included; the row shows one icon per entry and uses the
                                    // length as the device count.
                                    int[] types = new int[typeInfos.length()];
                                    for (int k = 0; k < typeInfos.length(); k++) {
                                        JSONObject typeInfo = typeInfos.optJSONObject(k);
                                        int type = typeInfo.optInt("type");
                                        types[k] = type;
                                        Log.e("typeInfo",id+"-----"+typeInfos.length()+"------"+types[k]);
                                    }
                                    scene.setTypes(types);
                                }
                            }
                        }
                        // The redraw goes through the handler so the adapter is built and attached
                        // on the main thread.
                        handler.sendEmptyMessage(0);
                    }
                    @Override
                    public void onFailed(ApiException apiException) {
                        Log.i("Error", "情景模式GetSceneConf数据请求出错");
                    }

                    @Override
                    public void onConnected() {

                    }

                    @Override
                    public void onDisconnected() {

                    }
                });
            }

            @Override
            public void onFailed(ApiException apiException) {
                Log.i("Error", "情景模式数据请求出错");
            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }
        });

    }

    /**
     * Holds one row's data. The id stays in the backend's string form and is parsed where a number
     * is needed; types stays null until the config reply fills it.
     */
    public class Scene {
        String name;
        boolean active;
        int[] types;
        String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public int[] getTypes() {
            return types;
        }

        public void setTypes(int[] types) {
            this.types = types;
        }
    }

    /**
     * Shows the list it was built with; a refresh builds a new adapter instead of notifying this
     * one.
     */
    public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.SceneViewHolder> {
        List<Scene> scenes;
        Context context;

        public SceneAdapter(List<Scene> scenes, Context context) {
            this.scenes = scenes;
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }


        @Override
        public SceneAdapter.SceneViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            //解析一个xml文件创建成一个新的view
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_scene_item, viewGroup, false);
            SceneAdapter.SceneViewHolder sceneViewHolder = new SceneViewHolder(view);
            return sceneViewHolder;
        }

        @Override
        public int getItemCount() {
            return scenes.size();
        }



        //        数据的绑定，位置信息
        @Override
        public void onBindViewHolder(@NonNull SceneViewHolder scenceViewHolder, int i) {
            // Even positions get a blue tint and odd ones stay transparent, so rows 0, 2 and 4 are
            // tinted.
            if (i % 2 == 0) {
                scenceViewHolder.background.setBackgroundColor(Color.parseColor("#7ed2fd"));
            } else {
                scenceViewHolder.background.setBackgroundColor(Color.TRANSPARENT);
            }
            // Holders are recycled, so icons added for an earlier scene must be removed before
            // this scene's icons are added.
            scenceViewHolder.iconContainer.removeAllViews();
            //取出数据
            Scene scene = scenes.get(i);
            String title = scene.getName();
            final String sceneId = scene.getId();
            boolean active = scene.isActive();
            int[] types = scene.getTypes();
            scenceViewHolder.title.setText(title);
            if (types==null){scenceViewHolder.deviceCount.setText("0");}
            else {
                scenceViewHolder.deviceCount.setText(types.length+"");
                //        添加图片
                for (int j = 0; j < types.length; j++) {
                    int type = types[j];

                    // Types 1, 4, 6, 26 and 11 each have their own drawable; any other type uses
                    // the same drawable as type 11.
                    if (type == 1) {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.scene_air_cleaner);
                        scenceViewHolder.iconContainer.addView(imageView);

                    } else if (type == 4) {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.scene_water_header);
                        scenceViewHolder.iconContainer.addView(imageView);
                    } else if (type == 6) {

                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.scene_socket);
                        scenceViewHolder.iconContainer.addView(imageView);
                    } else if (type == 26) {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.scene_thermostat_k9c2);
                        scenceViewHolder.iconContainer.addView(imageView);
                    } else if (type == 11) {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.scene_thermostat);
                        scenceViewHolder.iconContainer.addView(imageView);
                    } else {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.scene_thermostat);
                        scenceViewHolder.iconContainer.addView(imageView);
                    }
                }
            }
            // Only rows from position 6 onward get the long-press menu; rows 0 to 5 get none.
            // Setting null clears a listener left on a recycled holder from an earlier row.
            if (i > 5) {
                scenceViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showItemMenu(sceneId);
                        return false;
                    }
                });
            } else {
                scenceViewHolder.itemView.setOnLongClickListener(null);
            }
            // The id is captured at each bind and the title is read back from the view, so the
            // opened screen gets this row's values.
            scenceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SceneOnlineActivity.class);
                    intent.putExtra("title", scenceViewHolder.title.getText() + "");
                    intent.putExtra("scene_id",sceneId);
                    context.startActivity(intent);

                }
            });
        }

        /**
         * Shows the menu in a NavigationView inside a dialog, which closes on any selection.
         * scene_group_add_or_del_item opens the rename dialog, scene_group_show_wet_and_hum
         * deletes the scene, and group_change_name only closes the dialog.
         */
        private void showItemMenu(final String sceneId) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            NavigationView navigationView = new NavigationView(getContext());
            navigationView.inflateMenu(R.menu.menu_app_scene_group_operation);
            builder.setView(navigationView);
            final AlertDialog dialog = builder.create();
            dialog.show();
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    dialog.dismiss();
                    switch (item.getItemId()) {
                        case R.id.group_change_name:
                            dialog.dismiss();
                            break;
                        case R.id.scene_group_add_or_del_item:
                            renameScene(sceneId);
                            break;
                        case R.id.scene_group_show_wet_and_hum:
                            removeScene(sceneId);
                            break;
                    }
                    return false;
                }
            });
        }

        /**
         * On success, message 1 makes the handler fetch the list again; a failure leaves the list
         * unchanged.
         */
        private void removeScene(String sceneId) {
            api.deleteScene(sceneId, new DeviceListener() {
                @Override
                public void onResult(JSONObject result) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onFailed(ApiException apiException) {

                }

                @Override
                public void onConnected() {

                }

                @Override
                public void onDisconnected() {

                }
            });
        }

        /**
         * Uses the view_discovery_add layout for the text input and sends the name as typed,
         * without the 15-byte cut used when adding. Success posts message 2, which reloads the
         * list.
         */
        private void renameScene(final String sceneId) {
            @SuppressLint("InflateParams") final LinearLayout scene = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_discovery_add, null);
            final AlertDialog.Builder renameDialogBuilder = new AlertDialog.Builder(getContext());
            renameDialogBuilder.setTitle(R.string.text_change_group_name);
            renameDialogBuilder.setView(scene);
            renameDialogBuilder.setNegativeButton(R.string.button_cancel, null);
            renameDialogBuilder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EditText nickName = scene.findViewById(R.id.edit_text);
                    final String nickname = nickName.getText().toString();
                    api.setSceneName(nickname, sceneId, new DeviceListener() {
                        @Override
                        public void onResult(JSONObject result) {
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onFailed(ApiException apiException) {

                        }

                        @Override
                        public void onConnected() {

                        }

                        @Override
                        public void onDisconnected() {

                        }
                    });
                }
            });


            renameDialogBuilder.create().show();

        }

        /**
         * Looks up the row's child views once per holder, so binding does not search for them
         * again.
         */
        class SceneViewHolder extends RecyclerView.ViewHolder {
            //    组件引用
            TextView title;
            TextView deviceCount;
            LinearLayout iconContainer;
            ImageView goneIcon;
            LinearLayout background;


            public SceneViewHolder(View itemView) {
                super(itemView);
                iconContainer = itemView.findViewById(R.id.fragment_addDevice_LinearLayout);
                background = itemView.findViewById(R.id.backgroud_LinearLayout);
                deviceCount = itemView.findViewById(R.id.fragment_scene_DeviceNumber);
                goneIcon = itemView.findViewById(R.id.fragment_scene_isGone);

                title = itemView.findViewById(R.id.fragment_scene_itemTitle);
            }
        }
    }
}
