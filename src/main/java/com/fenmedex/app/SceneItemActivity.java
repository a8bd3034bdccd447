/*
 * Lets the user pick which of their devices belong to a scene and sends that pick to the server.
 * On start it reads the scene title and id from the launching intent, loads the user's devices and
 * then their live status, and fills the list only after both replies arrive. Taps on cards update
 * checkedCount and checkedSns, which the add button turns into parallel flag and serial arrays for
 * setSceneConfig. On success it opens SceneOnlineActivity for the same scene and closes itself.
 * Only cards whose resolved state is 1 enter those two shared fields.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class SceneItemActivity extends AppCompatActivity {
	private final DeviceApi deviceApi = new DeviceApi();
	TextView titleView;
	ImageView closeButton;
	ImageView addButton;
	RecyclerView deviceList;
	private SceneApi sceneApi = new SceneApi();
	public SceneDeviceAdapter adapter;

	/**
	 * Filled in reply order from getUserInfo and handed by reference to the adapter, so status and
	 * selection set on these objects show up when rows bind.
	 */
	List<SceneDevice> devices = new ArrayList<SceneDevice>();
	/**
	 * Receives each device whose k_close flag was true, once, when the adapter is built.
	 */
	List<SceneDevice> checkedDevices = new ArrayList<SceneDevice>();
	/**
	 * Serials of picked cards whose state was 1; the add button reads its first checkedCount
	 * entries in order.
	 */
	List<String> checkedSns = new ArrayList<String>();
	/**
	 * Counts picks of state-1 cards and rises and falls with checkedSns; while it is 0 the add
	 * button does nothing.
	 */
	int checkedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_item);
		titleView = findViewById(R.id.scene_iteme_title);
		closeButton = findViewById(R.id.scene_close);
		addButton = findViewById(R.id.add_scene_device);
		deviceList = findViewById(R.id.myActivityItemRecyclerView);
		// Runs after the findViewById calls because initViews uses all four views.
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		final String title = intent.getStringExtra("title");
		// title and sceneId are captured as finals so the listeners below can forward them to
		// SceneOnlineActivity.
		final String sceneId = intent.getStringExtra("scene_id");

		titleView.setText(title);
		deviceList.setLayoutManager(new LinearLayoutManager(this));
		// The load is asynchronous, so deviceList has no adapter until both device replies arrive.
		this.loadDevices();

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing picked the tap is ignored, which also keeps the flag[0] and sn[0]
				// logging below in bounds.
				if(checkedCount>0){

				// Every picked serial is sent with a true flag; for example, picks a then b give
				// flags {true, true} and serials {a, b}.
				boolean[] flag = new boolean[checkedCount];
				String[] sn=new String[checkedCount];
				for(int i=0;i<flag.length;i++){
					flag[i]=true;
					sn[i]=checkedSns.get(i);

				}
				Log.e("yuo","-----"+checkedCount);
				Log.e("secned","--------"+flag[0]+"-----"+sn[0]);

				// Integer.parseInt throws NumberFormatException before any request if scene_id is
				// missing or not a decimal integer.
				sceneApi.setSceneConfig(flag,sn, Integer.valueOf(Integer.parseInt(sceneId)), new DeviceListener() {
					@Override
					public void onConnected() {

					}

					@Override
					public void onDisconnected() {

					}

					@Override
					public void onResult(JSONObject rsp) {
						Log.e("SetSceneConfs","数据推送成功"+rsp.toString());

						// On success the online view of the same scene replaces this screen and
						// gets the same title and id.
						Intent intent = new Intent(SceneItemActivity.this, SceneOnlineActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("scene_id", sceneId);

						startActivity(intent);
						finish();
					}

					@Override
					public void onFailed(ApiException e) {
						// On failure the screen stays open with its picks intact, so the user can
						// tap add again.
						Log.e("SetSceneConf","数据推送失败");
						ToastUtil.show(SceneItemActivity.this, e.getLocalizedMessage());

					}
				});
				}


			}

		});
	}
	/**
	 * Fetches the user's devices, then their live status in one batch, and only then builds the
	 * adapter. The list stays empty until both calls succeed, and a failure in either shows
	 * its message.
	 */
	public void loadDevices(){
		this.deviceApi.getUserInfo(new DeviceListener() {
			@Override
			public void onConnected() {
			}

			@Override
			public void onDisconnected() {
			}

			@Override
			public void onResult(JSONObject rsp) {
				Log.i("onSuccess","rsp="+rsp.toString());
				// Each entry becomes a SceneDevice appended to the activity's list in reply order;
				// its status is filled in by the second request.
				JSONArray devices= rsp.optJSONArray("devices");
				for (int j=0;j<devices.length();j++){
					JSONObject device=devices.optJSONObject(j);
					String sn =device.optString("sn");
					String passwd=device.optString("passwd");
					String nickname =device.optString("nickname");
					int type =device.optInt("type");
					int subType =device.optInt("subtype");
					SceneDevice dev=new SceneDevice(sn,passwd,nickname,type,subType);
					SceneItemActivity.this.devices.add(dev);
				}
				// Serials go out in the same order as devices, in one batched status request.
				String sns[]=new String[SceneItemActivity.this.devices.size()];
				for(int i=0;i<SceneItemActivity.this.devices.size();i++){
					sns[i]=SceneItemActivity.this.devices.get(i).getSn();
				}
				deviceApi.getDevicesInfo(sns, new DeviceListener() {
					@Override
					public void onConnected() {

					}

					@Override
					public void onDisconnected() {

					}

					@Override
					public void onResult(JSONObject rsp) {

						Log.e("op",rsp.toString());

						JSONArray dev = rsp.optJSONArray("dev");
						// Matches each device to the dev entries by serial; a device with no match
						// keeps a null status and selected stays false.
						for (int j=0;j<SceneItemActivity.this.devices.size();j++){
							SceneItemActivity.SceneDevice device = SceneItemActivity.this.devices.get(j);
							String sn=device.getSn();
							for(int i =0;i<dev.length();i++){
								JSONObject d =dev.optJSONObject(i);
								if(sn.equals(d.optString("sn"))){
									device.setStatus(d);
								// A missing k_close counts as not selected.
								if(d.has("k_close")){
									device.setSelected(d.optBoolean("k_close"));
								}else{
									device.setSelected(false);
								}
								}
							}
						}


							// Built only after statuses are set, so collectSelected sees the
							// k_close values.
							adapter= new SceneDeviceAdapter(SceneItemActivity.this.devices);
						deviceList.setAdapter(adapter);

					}

					@Override
					public void onFailed(ApiException e) {
						ToastUtil.show(SceneItemActivity.this, e.getLocalizedMessage());
					}
				});
			}

			@Override
			public void onFailed(ApiException e) {
				ToastUtil.show(SceneItemActivity.this, e.getLocalizedMessage());
			}
		});
	}


	public class SceneDeviceAdapter extends RecyclerView.Adapter {
		/**
		 * The three colours are resolved once, when the adapter is built, from the application
		 * context.
		 */
		int colorOffline = ContextCompat.getColor(getApplicationContext(), R.color.theme_color_device_center_offline);
		int colorOff = ContextCompat.getColor(getApplicationContext(), R.color.theme_color_device_center_off);
		int colorOn = ContextCompat.getColor(getApplicationContext(), R.color.theme_color_device_center_on);

		DeviceStatusFormatter statusFormatter = new DeviceStatusFormatter();
		/**
		 * The same list object as the activity's devices.
		 */
		List<SceneDevice> devices;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindDevice(((SceneDeviceViewHolder) holder), position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createDeviceViewHolder(parent, viewType);
		}

		public SceneDeviceAdapter(List<SceneDevice> devices) {
			this.devices = devices;
			collectSelected();
		}

		/**
		 * Appends to checkedDevices, not checkedSns, so a device with k_close set does not start
		 * out checked on screen or in what the add button sends.
		 */
		private void collectSelected(){
			for (int i=0;i<this.devices.size();i++){
				SceneDevice device = devices.get(i);
				if (device.isSelected()){
					SceneItemActivity.this.checkedDevices.add(device);
				}
			}
		}

		public SceneDeviceViewHolder createDeviceViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(SceneItemActivity.this).inflate(R.layout.view_app_list_scene_card, parent, false);
			return new SceneDeviceViewHolder(v);
		}

		public void bindDevice(final SceneDeviceViewHolder holder, int position) {

			SceneDevice device = this.devices.get(position);
			final String sn = device.getSn();
			String nickName = device.getNickname();
			JSONObject s = device.getStatus();
			// The name is always the nickname; types 11, 14, 18 and any type not listed here all
			// get the thermostat icon.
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
			// A state other than 0, 1, 2 or -1 leaves the text and colour as the recycled view
			// last had them.
			if (state == 0) {
				holder.statusText.setTextColor(colorOffline);

				holder.statusText.setText("设备离线");

			} else if (state == 1) {
				String status = statusFormatter.formatStatus(s);
				holder.statusText.setTextColor(colorOn);
				holder.statusText.setText(status);
			} else if (state == 2) {
				holder.statusText.setTextColor(colorOn);
				holder.statusText.setText("待机");
			} else if (state == -1) {
				holder.statusText.setTextColor(colorOff);
				holder.statusText.setText("未知情况");
			}
		//是否选中
			holder.checkIcon.setImageResource(checkedSns.contains(sn) ? R.drawable.fragment_scene_seleted_bule : R.drawable.fragment_scene_seleted_grey);
			// The check icon set just above comes from checkedSns, not from the device's selected
			// flag.
			holder.card.setOnClickListener(new View.OnClickListener() {
				// The selection lives in this listener, not in SceneDevice. A rebound card
				// starts from checkedSns, so it keeps an earlier pick in step with checkedCount.
				boolean seleted =checkedSns.contains(sn);
				@Override
				public void onClick(View v) {
				// Each tap flips the icon and seleted; for a state-1 card, two taps add its serial
				// and raise checkedCount to 1, then remove it and bring the count back to 0.
				if(seleted){
					holder.checkIcon.setImageResource(R.drawable.fragment_scene_seleted_grey);
					seleted=false;}
				else {
					holder.checkIcon.setImageResource(R.drawable.fragment_scene_seleted_bule);
					seleted=true;}
					// state is the value captured at bind time; for any state other than 1 the
					// icon still turns blue, but neither checkedCount nor checkedSns changes.
					if(state==1){
						if(seleted){
					checkedCount +=1;
				}else{
						checkedCount -=1;
                        }
                    }
                    if(seleted&&state==1){
                        checkedSns.add(sn);

					}else{
                        // Removes entries equal to this serial; this branch also runs for cards
                        // that are not state 1, whose serial was never added.
                        for (int i=0;i<checkedSns.size();i++){
                            if(checkedSns.get(i).equals(sn)){
                                checkedSns.remove(i);
                            }
                        }
					}
                    
				}
			});
		}


		@Override
		public int getItemCount() {
			return this.devices.size();
		}

		/**
		 * The check icon is the view with id scen_imageAlarm, the same view SceneOnlineActivity
		 * hides.
		 */
		class SceneDeviceViewHolder extends RecyclerView.ViewHolder {
			CardView card;
			ImageView icon;
			ImageView checkIcon;
			TextView nameText;
			TextView statusText;
			


			public SceneDeviceViewHolder(View view) {
				super(view);
				this.card = view.findViewById(R.id.scene_cardView);
				this.icon = view.findViewById(R.id.scen_devImage);
				this.checkIcon = view.findViewById(R.id.scen_imageAlarm);
				this.nameText = view.findViewById(R.id.scen_devName);
				this.statusText = view.findViewById(R.id.scen_devStatus);
			}

		}
	}
	/**
	 * Holds one device row: serial, type and nickname from the device list, status from the
	 * batched status reply, and selected from its k_close flag. SceneOnlineActivity builds these
	 * too, with a null password and the nickname set afterwards.
	 */
	public static class SceneDevice{
		boolean selected;
		String sn;
		String passwd;
		String nickname;
		int type;
		int subtype;
		JSONObject status;


		public SceneDevice(){

		}

		public SceneDevice(String sn, String passwd, String nickname, int type, int subtype) {
			this.sn = sn;
			this.passwd = passwd;
			this.nickname = nickname;
			this.type = type;
			this.subtype = subtype;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public JSONObject getStatus() {
			return status;
		}

		public void setStatus(JSONObject status) {
			this.status = status;
		}

		public String getSn() {
			return sn;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public int getType() {
			return type;
		}


		public void setSubtype(int subtype) {
			this.subtype = subtype;
		}
	}

}
