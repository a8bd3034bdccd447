/*
 * Base screen for one device, identified by the "sn" intent extra, that sends each query or
 * control command either as a UDP JSON-RPC request on the local network or through CloudApi. While
 * started it binds LocalDiscoverService and listens to local broadcasts: a matching device that is
 * added or already known switches to local mode, a removed one switches back to network mode, and
 * status broadcasts go to handleResponse. Local requests carry an increasing seq, replies with a
 * lower seq are dropped, and accepted replies update the target address and reach subclasses
 * through onDataReceived. Control calls also play a click sound and haptic feedback when the
 * settings allow.
 */
package com.fenmedex.app.component;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.HapticFeedbackConstants;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.util.AppSettings;
import com.fenmedex.app.util.CloudApi;
import com.fenmedex.app.util.JsonRpc;
import com.fenmedex.app.util.udp.UdpClient;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceActivity extends BaseActivity {

    private String sn;

    /**
     * Chooses the transport for query and control; the mode switch methods change it on the UI
     * thread, and subclasses can also set it through setLocalMode.
     */
    private boolean localMode = false;

    /**
     * Sequence number of the last local request; each mode switch resets it to 0, so the first
     * request after a switch sends 1.
     */
    private long seq = 0;
    /**
     * Starts as the local address setting (the broadcast address by default) and is replaced by
     * the source of each accepted reply.
     */
    private String targetIp = AppSettings.getLocalAddress();
    private final CloudApi commandSender = new CloudApi();
    private SoundPool soundPool;
    private int clickSoundId;

    /**
     * Non-null only while the service is connected; on connect it is used to check whether the
     * device is already known locally.
     */
    private LocalDiscoverService.LocalBinder discoverBinder = null;
    private ServiceConnection serviceConnection = null;

    /**
     * Parses the status payload and passes it on only when it belongs to this activity's sn and
     * carries a UDP source address; data that fails to parse shows a toast and is dropped.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sn = intent.getStringExtra("sn");
            String src = intent.getStringExtra("UDPSrc");
            String data = intent.getStringExtra("data");

            JSONObject data_json = null;
            try {
                data_json = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show(activity, e.getLocalizedMessage());
                return;
            }

            if (sn.equals(DeviceActivity.this.sn) && src != null) {
                handleResponse(src, data_json);
            }
        }
    };

    private final BroadcastReceiver addedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The added broadcast carries a whole DiscoveredDevice, and only one with this
            // screen's sn switches to local mode.
            LocalDiscoverService.DiscoveredDevice device =
                    (LocalDiscoverService.DiscoveredDevice) intent.getSerializableExtra("data");
            if (device.sn.equals(sn)) {
                switchToLocalMode();
            }
        }
    };

    private final BroadcastReceiver removedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String sn = intent.getStringExtra("sn");
            if (sn.equals(DeviceActivity.this.sn)) {
                switchToNetworkMode();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The serial must be read before binding, because the connection callback checks it
        // against the discovery service.
        sn = getIntent().getStringExtra("sn");
        initSoundPool();
        // Bound here and again in onStart only after onStop has unbound, so the first start does
        // not bind a second time.
        bindDiscoverService();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (serviceConnection == null) {
            bindDiscoverService();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unbinding also unregisters the three receivers, so no discovery or status broadcasts are
        // handled while the screen is stopped.
        unbindDiscoverService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commandSender.cancelAll();
        // Releases the pool created in onCreate; ids from loadSound cannot be played after this.
        soundPool.release();
    }

    protected void setTargetIp(String ip) {
        targetIp = ip;
    }

    protected void setLocalMode(boolean localMode) {
        this.localMode = localMode;
    }

    /**
     * In local mode the request goes out over UDP and the answer arrives through statusReceiver
     * and onDataReceived, so the listener is used only for remote requests.
     */
    protected final void query(String method, JSONObject params, DeviceListener listener) {
        if (localMode) {
            queryLocal(method, params);
        } else {
            queryRemote(method, params, listener);
        }
    }

    protected final void control(String method, JSONObject params, DeviceListener listener) {
        controlWithFeedback(method, params, clickSoundId, listener);
    }

    /**
     * soundId must come from loadSound on this activity's pool; control passes the built-in click
     * sound.
     */
    protected final void controlWithFeedback(String method, JSONObject params, int soundId, DeviceListener listener) {
        if (AppSettings.isSoundEnabled()) {
            // Full left and right volume, priority 0, no loop, normal playback rate.
            soundPool.play(soundId, 1F, 1F, 0, 0, 1F);
        }

        if (AppSettings.isVibrateEnabled()) {
            // The flags make the vibration happen even when system or view haptic settings are
            // off, so only the app's own setting decides.
            getWindow().getDecorView().performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }

        if (localMode) {
            controlLocal(method, params);
        } else {
            controlRemote(method, params, listener);
        }
    }

    /**
     * Adds the next sequence number to the caller's params object, builds a "get" request string
     * and sends it on the shared executor; if building returns null nothing is sent.
     */
    private void queryLocal(String method, JSONObject params) {
        // 给消息添加序列号
        try {
            seq++;
            params.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, e.getLocalizedMessage());
            return;
        }

        String request = JsonRpc.buildRequestString(method, "get", params);
        if (request != null) {
            new SendRequestTask(request).executeOnExecutor(MyApplication.getExecutor());
        }
    }

    /**
     * Same steps as queryLocal with the "set" action; both share one seq counter, so queries and
     * controls are numbered in a single order.
     */
    private void controlLocal(String method, JSONObject params) {
        // 给消息添加序列号
        try {
            seq++;
            params.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, e.getLocalizedMessage());
            return;
        }

        String request = JsonRpc.buildRequestString(method, "set", params);
        if (request != null) {
            new SendRequestTask(request).executeOnExecutor(MyApplication.getExecutor());
        }
    }

    private void controlRemote(String method, JSONObject params, DeviceListener listener) {
        commandSender.sendRawRequest(method, params, "set", listener);
    }

    private void queryRemote(String method, JSONObject params, DeviceListener listener) {
        commandSender.sendRawRequest(method, params, "get", listener);
    }

    private void switchToNetworkMode() {
        // Runs on the UI thread; with seq back at 0, replies are accepted until the next local
        // request raises it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.orhanobut.logger.Logger.w("%s 切换到网络模式", sn);
                localMode = false;
                seq = 0;
            }
        });
    }

    private void switchToLocalMode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.orhanobut.logger.Logger.w("%s 切换到本地模式", sn);
                localMode = true;
                seq = 0;
            }
        });
    }

    private void initSoundPool() {
        // Allows up to 10 sounds at once on the system stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        clickSoundId = loadSound(R.raw.click);
    }

    /**
     * Loads at priority 1 into the shared pool and returns the id to pass to controlWithFeedback.
     */
    protected int loadSound(int resId) {
        return soundPool.load(this, resId, 1);
    }

    private void handleResponse(String source, JSONObject data_json) {
        // A missing seq reads as 0. Example: after three local requests seq is 3, so a reply with
        // seq 3 or more is accepted and one with seq 2 is dropped as stale.
        int replySeq = data_json.optInt("seq");
        if (replySeq >= seq) {
            // Later local sends go directly to the device that answered instead of the configured
            // address.
            targetIp = source;
            onDataReceived(data_json);
        }
    }

    /**
     * Override to update the screen from an accepted local reply.
     */
    protected void onDataReceived(@NonNull JSONObject data_json) {
        // default do nothing
    }

    private class SendRequestTask extends AsyncTask<Void, Void, Void> {
        private final String request;

        SendRequestTask(String request) {
            this.request = request;
        }

        @Override
        protected Void doInBackground(Void... unused) {
            byte[] buffer = request.getBytes();
            // The address is targetIp as read when the task runs, not when it was created, and the
            // port comes from the settings.
            UdpClient.init();
            UdpClient.getInstance().send(targetIp, AppSettings.getLocalPort(), buffer);
            com.orhanobut.logger.Logger.i("dst:" + targetIp + ",req:" + request);
            return null;
        }
    }

    private void bindDiscoverService() {
        // A new connection is created for each bind, so unbindDiscoverService unbinds exactly this
        // one.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                com.orhanobut.logger.Logger.i("onServiceDisconnected");
                discoverBinder = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                com.orhanobut.logger.Logger.i("onServiceConnected");
                discoverBinder = (LocalDiscoverService.LocalBinder) service;

                // A device the service found before this screen bound is handled like a new
                // discovery.
                if (discoverBinder.hasDevice(sn)) {
                    switchToLocalMode();
                }

                {
                    // The receivers are registered only once the service is connected, so add,
                    // remove and status events are handled only while bound.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("OnItemAdded");
                    LocalBroadcastManager.getInstance(MyApplication.getApplication()).registerReceiver(addedReceiver, filter);
                }

                {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("OnItemRemoved");
                    LocalBroadcastManager.getInstance(MyApplication.getApplication()).registerReceiver(removedReceiver, intentFilter);
                }

                {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("OnItemStatusUpdated");
                    LocalBroadcastManager.getInstance(MyApplication.getApplication()).registerReceiver(statusReceiver, intentFilter);
                }
            }
        };

        bindService(new Intent(this, LocalDiscoverService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    private void unbindDiscoverService() {
        // Only the connection actually held is unbound; the receivers are unregistered either way.
        if (discoverBinder != null) {
            discoverBinder = null;
        }

        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }

        LocalBroadcastManager.getInstance(MyApplication.getApplication()).unregisterReceiver(statusReceiver);
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).unregisterReceiver(addedReceiver);
        LocalBroadcastManager.getInstance(MyApplication.getApplication()).unregisterReceiver(removedReceiver);
    }
}
