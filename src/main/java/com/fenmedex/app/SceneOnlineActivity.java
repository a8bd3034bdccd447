/*
 * Shows the devices already configured in one scene, with their live status. After the views are
 * found, loadScene fetches the config for the scene id in the intent and builds a SceneDevice for
 * each type_info entry. It then calls loadDeviceStatus, which sends one batched status request and
 * attaches the adapter when the reply comes back. The add-more button passes the same title and id
 * back to SceneItemActivity and closes this screen.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedex.app.SceneItemActivity.SceneDevice;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.DeviceStateResolver;
import com.fenmedex.app.util.DeviceStatusFormatter;
import com.fenmedex.app.util.SceneApi;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SceneOnlineActivity extends AppCompatActivity {
	TextView titleText;
	TextView beginButton;
	ImageView addMoreButton;
	RecyclerView deviceRecycler;
	private SceneOnlineAdapter adapter;
	private String sceneId;
	private SceneApi sceneApi = new SceneApi();
	/**
	 * Serials of the first scene_info entry, replaced when loadScene's reply arrives;
	 * loadDeviceStatus builds the status request from it.
	 */
	JSONArray sceneDevices=new JSONArray();
	private DeviceApi deviceApi = new DeviceApi();
	/**
	 * Filled by loadScene and passed by reference to the adapter, so statuses set on these objects
	 * appear when rows bind.
	 */
	List<SceneDevice> devices = new ArrayList<SceneDevice>();
	int deviceCount=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_item_on_line);
		initViews();

	}

	private void initViews() {
		this.titleText = findViewById(R.id.scene_itemOnlone_Title);
		addMoreButton = findViewById(R.id.scene_itemOnlone_addMore);
		deviceRecycler = findViewById(R.id.scene_itemOnlone_RecyclerView);
		beginButton = findViewById(R.id.scene_itemOnlone_beginMarrry);
		deviceRecycler.setLayoutManager(new LinearLayoutManager(this));
		Intent intent = getIntent();
		final String title = intent.getStringExtra("title");
		// sceneId must be a decimal integer string, because loadScene parses it with
		// Integer.parseInt.
		sceneId = intent.getStringExtra("scene_id");
		titleText.setText(title);
		// Runs after sceneId and the views are set, since both the request and its reply use them.
		loadScene();
		addMoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item screen receives the same title and scene_id extras, which it uses to
				// reopen this screen after a successful save.
				Intent intent = new Intent(getBaseContext(), SceneItemActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("scene_id", sceneId);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Sends the status request only when the scene lists at least one serial. With none,
	 * deviceRecycler never gets an adapter and beginButton keeps its layout visibility.
	 */
	private void loadDeviceStatus(){
		int len = this.sceneDevices.length();
		if(len>0){
			// Serials keep the order of sceneDevices.
			String devs[]=new String[this.sceneDevices.length()];
			for (int j=0;j<this.sceneDevices.length();j++){
			devs[j]=this.sceneDevices.optString(j);
			}
			deviceApi.getDevicesInfo(devs, new DeviceListener() {
				@Override
				public void onConnected() {

				}

				@Override
				public void onDisconnected() {

				}

				@Override
				public void onResult(JSONObject rsp) {
					Log.i("jikk",rsp.toString());
					JSONArray dev = rsp.optJSONArray("dev");
					// Every device whose serial equals a dev entry's serial gets that entry as its
					// status, so repeated serials all get it; unmatched devices keep a null
					// status.
					for(int i = 0;i<dev.length();i++){
						JSONObject d = dev.optJSONObject(i);
					for(int j=0;j<devices.size();j++){
					SceneDevice ds=devices.get(j);
					if (d.optString("sn").equals(ds.getSn())) {
					ds.setStatus(d);
					}
					}
					}
					Log.e("onSuccesslist","ooooooo"+devices.size());
					// beginButton becomes visible only when the scene yielded no devices.
					if (devices.size()==0||devices==null){
						beginButton.setVisibility(View.VISIBLE);
					}
					adapter =new SceneOnlineAdapter(devices);
					deviceRecycler.setAdapter(adapter);
				}

				@Override
				public void onFailed(ApiException e) {
					ToastUtil.show(SceneOnlineActivity.this, e.getLocalizedMessage());
					// On failure the list is still shown: names and icons appear, and each row
					// keeps its layout's status text.
					adapter =new SceneOnlineAdapter(devices);
					deviceRecycler.setAdapter(adapter);
				}
			});
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void beginMarrry(View view) {

	}

	/**
	 * Ends this screen.
	 */
	public void Backs(View view) {
		finish();
	}

	public void loadScene() {
		Log.e("opiui","-------"+sceneId);

		// Requests the config for just this one scene id.
		sceneApi.getSceneConfig(new int[] {Integer.parseInt(sceneId)}, new DeviceListener() {
			@Override
			public void onConnected() {

			}

			@Override
			public void onDisconnected() {

			}

			@Override
			public void onResult(JSONObject rsp) {
				Log.i("opyu",rsp.toString());
				JSONArray sceneInfo=rsp.optJSONArray("scene_info");
				// Only the first entry's serials drive the status request, while the loop below
				// builds devices from every entry.
				SceneOnlineActivity.this.sceneDevices=sceneInfo.optJSONObject(0).optJSONArray("devices");
				for (int i=0;i<sceneInfo.length();i++){
					JSONObject sceneItme=sceneInfo.optJSONObject(i);
					JSONArray type_info=sceneItme.optJSONArray("type_info");
					for(int j=0;j<type_info.length();j++){
						// type_info runs parallel to this entry's "devices", which gives the serial
						// the status reply is matched by.
						SceneDevice sceneDevice= new SceneDevice(sceneItme.optJSONArray("devices").optString(j), null, null, type_info.optJSONObject(j).optInt("type"), 0);
						// def_nickname from type_info becomes the displayed name.
						sceneDevice.setNickname(type_info.optJSONObject(j).optString("def_nickname"));
						SceneOnlineActivity.this.devices.add(sceneDevice);
					}

				}
				// Called after the list is built, so the status reply has devices to match
				// against.
				loadDeviceStatus();

			}

			@Override
			public void onFailed(ApiException e) {
				// On failure no list is built and deviceRecycler gets no adapter.
				Log.e("opy","数据请求失败");
				ToastUtil.show(SceneOnlineActivity.this, e.getLocalizedMessage());
			}
		});
}

	public class SceneOnlineAdapter extends RecyclerView.Adapter {
		/**
		 * Only the on colour is needed, because other states fall back to the layout's own colour.
		 */
		int colorOn = ContextCompat.getColor(getApplicationContext(), R.color.theme_color_device_center_on);

		DeviceStatusFormatter statusFormatter = new DeviceStatusFormatter();
		List<SceneDevice> devices;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindDevice(((SceneOnlineViewHolder) holder), position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createOnlineViewHolder(parent, viewType);
		}

		public SceneOnlineAdapter(List<SceneDevice> devices) {
			this.devices = devices;

		}


		public SceneOnlineViewHolder createOnlineViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(SceneOnlineActivity.this).inflate(R.layout.view_app_list_scene_card, parent, false);
			return new SceneOnlineViewHolder(v);
		}

		public void bindDevice(final SceneOnlineViewHolder holder, int position) {
			// This list has no selection, so the scen_imageAlarm view, which SceneItemActivity
			// uses as the check mark, is hidden.
			holder.alarmIcon.setVisibility(View.GONE);
			Log.e("onBindViewHolder","position="+position+"---------list="+this.devices.size());

			SceneDevice device = this.devices.get(position);
			device.getSn();
			String nickName = device.getNickname();
			JSONObject s = device.getStatus();
			// Same icon mapping as the item screen: types 11, 14, 18 and any type not listed use
			// the thermostat icon.
			final int type = device.getType();
			//属性
			if (type == 4) {

				holder.nameText.setText(nickName);
				holder.icon.setImageResource(R.drawable.device_icon_water_heater_blue);
			} else if (type == 6) {
				holder.nameText.setText(nickName);
				holder.icon.setImageResource(R.drawable.device_icon_socket_blue);
			} else if (type == 11 || type == 14 ||
					type == 18) {
				holder.nameText.setText(nickName);
				holder.icon.setImageResource(R.drawable.device_icon_thermostat_blue);
			} else if (type == 10) {
				holder.nameText.setText(nickName);
				holder.icon.setImageResource(R.drawable.device_icon_air_cleaner_blue);
			} else {

				holder.nameText.setText(nickName);
				holder.icon.setImageResource(R.drawable.device_icon_thermostat_blue);
			}

			//状态
			final int state = DeviceStateResolver.resolveState(s);

			// Only state 1 sets status text here. Other states restore the layout's text and colour.
			if (state == 1) {
				String status = statusFormatter.formatStatus(s);
				holder.statusText.setTextColor(colorOn);
				holder.statusText.setText(status);
			} else {
				holder.statusText.setTextColor(holder.defaultStatusColor);
				holder.statusText.setText(holder.defaultStatusText);
			}

		}


		@Override
		public int getItemCount() {
			return this.devices.size();
		}

		class SceneOnlineViewHolder extends RecyclerView.ViewHolder {

			ImageView icon;
			ImageView alarmIcon;
			TextView nameText;
			TextView statusText;
			ColorStateList defaultStatusColor;
			CharSequence defaultStatusText;


			public SceneOnlineViewHolder(View view) {
				super(view);

				this.icon = view.findViewById(R.id.scen_devImage);
				this.alarmIcon = view.findViewById(R.id.scen_imageAlarm);
				this.nameText = view.findViewById(R.id.scen_devName);
				this.statusText = view.findViewById(R.id.scen_devStatus);
				// Captured right after inflation, before any bind changes them, so a recycled row
				// can be reset to the layout's status text and colour.
				this.defaultStatusColor = this.statusText.getTextColors();
				this.defaultStatusText = this.statusText.getText();
			}

		}
	}



	}
