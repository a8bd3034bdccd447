/*
 * Background service that listens on a UDP port and keeps a map of supported devices found on the
 * local network, keyed by serial number. Incoming packets reach a Handler on a dedicated
 * HandlerThread, where msg.what picks discovery, status reply, configuration or server-address
 * handling. A Timer posts an expiry check every two seconds, and a Wi-Fi receiver posts a
 * clear-all on disconnect, so every change to the map runs on that one thread. Changes go out as
 * local broadcasts (item added, removed, configured, status updated, and the full list), and
 * LocalBinder lets bound clients ask for the list again or check whether a serial is known.
 */
package com.fenmedex.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import com.fenmedex.app.adapter.DeviceType;
import com.fenmedex.app.net.ServerUrlProvider;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.udp.UdpClient;
import com.fenmedex.app.util.udp.UdpSocket;
import com.fenmedex.xinfeng.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalDiscoverService extends Service {

    private UdpSocket udpSocket = null;
    private Handler handler = null;
    /**
     * Internal message codes, kept apart from the packet types 0 to 3 that the handler also
     * dispatches.
     */
    private final int MSG_CHECK_EXPIRED = 999;
    private final int MSG_CLEAR_ALL = 1000;

    private HandlerThread handlerThread = null;
    private Timer timer = null;
    private LocalBinder binder = null;

    @Override
    public IBinder onBind(Intent intent) {
        com.orhanobut.logger.Logger.i("onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.orhanobut.logger.Logger.i("onCreate");

        // All packet parsing and map updates run on this thread, keeping them off the main thread.
        handlerThread = new HandlerThread("UDPHandlerThread");
        handlerThread.start();

        handler = new MessageHandler(handlerThread.getLooper());

        // sendServerAddress sends its replies to this same port 60002 on the device.
        udpSocket = new UdpSocket(60002, handler, 1024);

        // Fires every 2 s after a first delay of 2 s. It only posts a message, so the expiry scan
        // itself runs on the handler thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_CHECK_EXPIRED);
            }
        }, 2 * 1000, 2 * 1000);

        binder = new LocalBinder();

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.STATE_CHANGE");
        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(wifiReceiver, filter);
    }

    @Override
    public void onDestroy() {
        com.orhanobut.logger.Logger.i("onDestroy");
        // Unregistered before handler is set to null, since the receiver posts to handler.
        unregisterReceiver(wifiReceiver);

        binder = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
        if (handler != null) {
            // Drops any pending expiry, packet and clear messages before the thread quits.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        com.orhanobut.logger.Logger.i("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 移除过期的设备
     */
    private void removeExpiredDevices() {
        // Drops devices whose last packet is more than 4 s old, which is two timer periods. For
        // example, an entry last seen 5,000 ms ago is removed, while one seen 3,500 ms ago is
        // kept. Each removed serial gets its own OnItemRemoved broadcast, then a single list
        // broadcast follows only if something was removed.
        long nowMills = SystemClock.elapsedRealtime();
        List<String> removedList = new ArrayList<>();
        for (Iterator<Map.Entry<String, DiscoveredDevice>> it = devices.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, DiscoveredDevice> entry = it.next();
            DiscoveredDevice item = entry.getValue();
            if (nowMills - item.lastSeen > 4 * 1000) {

                it.remove();
                removedList.add(entry.getKey());
            }
        }
        //通知ItemRemoved
        for (int i = 0; i < removedList.size(); i++) {
            com.orhanobut.logger.Logger.w("sn removed:" + removedList.get(i));
            broadcastItemRemoved(removedList.get(i));
        }
        if (!removedList.isEmpty()) {
            notifyListChanged();
        }
    }

    /**
     * 处理设备状态应答
     *
     * @param msg 消息数据
     */
    private void handleRspMessage(Message msg) {
        //解析packetData
        Bundle bundle = msg.peekData();
        // In status replies, everything from byte 12 to the end is JSON text and the first 12
        // bytes are skipped. The serial comes from the JSON sn field and the sender from the
        // UDPSrc bundle entry. After the status broadcast, addDevice renews the entry, so a device
        // that answers status requests stays listed even without discovery packets.
        if (bundle == null) {
            return;
        }
        byte[] packetData = bundle.getByteArray("packetData");
        if (packetData == null) {
            return;
        }
        int offset = 12;
        if (packetData.length < offset) {
            return;
        }
        int length = packetData.length - offset;
        // Decoded with the default charset; trim strips padding such as trailing NUL bytes or
        // spaces. A packet of exactly 12 bytes gives an empty string and is dropped.
        String udpMsg = new String(packetData, offset, length).trim();
        if (udpMsg.isEmpty()) {
            return;
        }
        String UDPSrc = bundle.getString("UDPSrc");
        if (UDPSrc == null) {
            return;
        }
        com.orhanobut.logger.Logger.v(String.format("rsp received from %s : %s", UDPSrc, udpMsg));
        JSONObject data;
        try {
            data = new JSONObject(udpMsg);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String sn = data.optString("sn");
        int type = data.optInt("type", DeviceType.Unknown.getTypeId());
        int subtype = data.optInt("subtype", 0);

        // A missing sn or an unsupported type drops the reply without any status broadcast.
        if (sn.isEmpty() || !DeviceApi.isSupportedDevice(this, type)) {
            return;
        }
        dispatchStatus(UDPSrc, sn, data);
        addDevice(new DiscoveredDevice(sn, type, subtype));
    }

    /**
     * 处理设备配置应答
     *
     * @param msg 消息数据
     */
    private void handleConfigMessage(Message msg) {
        //解析packetData
        Bundle bundle = msg.peekData();
        // Configuration packets carry the serial in bytes 12 to 23 and optional JSON from byte 24.
        // The only result is an OnItemConfiged broadcast; the device map is not touched. With no
        // JSON the device is reported as Unknown with subtype 0; with JSON only supported types
        // are reported, and unparseable JSON reports nothing.
        if (bundle == null) {
            return;
        }
        byte[] packetData = bundle.getByteArray("packetData");
        if (packetData == null) {
            return;
        }
        int offset = 12;
        int length = 12;
        // At least 24 bytes are needed for the 12-byte serial field to fit; a 20-byte packet, for
        // example, is dropped.
        if (packetData.length < offset + length) {
            return;
        }
        String sn = new String(packetData, offset, length).trim();
        if (sn.isEmpty()) {
            return;
        }
        com.orhanobut.logger.Logger.v("sn received:" + sn);

        offset = 24;
        length = packetData.length - offset;
        String udpMsg = new String(packetData, offset, length).trim();
        if (udpMsg.isEmpty()) {
            handleConfigured(new DiscoveredDevice(sn, DeviceType.Unknown.getTypeId(), 0));
            return;
        }
        JSONObject data;
        try {
            data = new JSONObject(udpMsg);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        int type = data.optInt("type", DeviceType.Unknown.getTypeId());
        int subtype = data.optInt("subtype", 0);
        if (DeviceApi.isSupportedDevice(this, type)) {
            handleConfigured(new DiscoveredDevice(sn, type, subtype));
        }
    }

    /**
     * 处理设备发现报文，将支持的设备加入列表
     *
     * @param msg 消息数据
     */
    private void handleDiscoveryMessage(Message msg) {
        //解析packetData
        Bundle bundle = msg.peekData();
        // Uses the same layout as configuration packets, but the result goes to addDevice. An
        // empty JSON part still adds the device as Unknown, which addDevice may remap by serial
        // prefix; an unparseable JSON part adds nothing.
        if (bundle == null) {
            return;
        }
        byte[] packetData = bundle.getByteArray("packetData");
        if (packetData == null) {
            return;
        }
        int offset = 12;
        int length = 12;
        if (packetData.length < offset + length) {
            return;
        }
        String sn = new String(packetData, offset, length).trim();
        if (sn.isEmpty()) {
            return;
        }
        com.orhanobut.logger.Logger.v("sn received:" + sn);

        offset = 24;
        length = packetData.length - offset;
        String udpMsg = new String(packetData, offset, length).trim();
        com.orhanobut.logger.Logger.v("serviceTest handleDiscoveryMessage udpMsg = " + udpMsg);
        if (udpMsg.isEmpty()) {
            addDevice(new DiscoveredDevice(sn, DeviceType.Unknown.getTypeId(), 0));
            return;
        }
        JSONObject data;
        try {
            data = new JSONObject(udpMsg);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        com.orhanobut.logger.Logger.v("serviceTest handleDiscoveryMessage result = " + data.toString());
        int type = data.optInt("type", DeviceType.Unknown.getTypeId());

        int subtype = data.optInt("subtype", 0);
        if (DeviceApi.isSupportedDevice(this, type)) {
            addDevice(new DiscoveredDevice(sn, type, subtype));
        }
    }

    /**
     * 处理设备获取服务器地址的请求
     *
     * @param msg 消息数据
     */
    private void handleServerRequest(Message msg) {
        //解析packetData
        Bundle bundle = msg.peekData();
        // Uses the same layout as status replies, with JSON from byte 12. It answers only when
        // get_server is true, and optBoolean treats a missing field as false.
        if (bundle == null) {
            return;
        }
        byte[] packetData = bundle.getByteArray("packetData");
        if (packetData == null) {
            return;
        }
        int offset = 12;
        if (packetData.length < offset) {
            return;
        }
        int length = packetData.length - offset;
        String udpMsg = new String(packetData, offset, length).trim();
        if (udpMsg.isEmpty()) {
            return;
        }
        String UDPSrc = bundle.getString("UDPSrc");
        if (UDPSrc == null) {
            return;
        }
        com.orhanobut.logger.Logger.v(String.format("rsp received from %s : %s", UDPSrc, udpMsg));
        JSONObject data;
        try {
            data = new JSONObject(udpMsg);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        boolean isGetServer = data.optBoolean("get_server");
        if (isGetServer) {
            sendServerAddress(UDPSrc);
        }
    }

    /**
     * Runs on the HandlerThread's looper. The what values 0 to 3 come from received packets and
     * the others from the timer and the Wi-Fi receiver; any other code is ignored.
     */
    private class MessageHandler extends Handler {

        MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_CHECK_EXPIRED) {
                removeExpiredDevices();
            } else if (msg.what == 1) {
                handleRspMessage(msg);
            } else if (msg.what == 0) {
                handleDiscoveryMessage(msg);
            } else if (msg.what == 2) {
                handleConfigMessage(msg);
            } else if (msg.what == 3) {
                handleServerRequest(msg);
            } else if (msg.what == MSG_CLEAR_ALL) {
                clearDevices();
            }
        }
    }

    /**
     * Concurrent map because LocalBinder reads it on the caller's thread while the handler
     * thread writes it.
     */
    private final ConcurrentHashMap<String, DiscoveredDevice> devices = new ConcurrentHashMap<>();

    /**
     * Only the DISCONNECTED state clears the list, and it does so through the handler so the clear
     * runs on the same thread as every other map update. Other states are only logged.
     */
    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    com.orhanobut.logger.Logger.i("wifi网络状态:%s", state.toString());
                    if (state == NetworkInfo.State.DISCONNECTED) {
                        handler.sendEmptyMessage(MSG_CLEAR_ALL);
                    }
                }
            }
        }
    };

    //清空设备列表，并逐个广播设备移除
    private void clearDevices() {
        com.orhanobut.logger.Logger.w("清空局域网设备列表");
        // On an empty map this does nothing and sends no list broadcast. Otherwise every removal
        // is broadcast before the map is cleared, and then one list broadcast follows.
        if (!devices.isEmpty()) {
            for (Map.Entry<String, DiscoveredDevice> entry : devices.entrySet()) {
                broadcastItemRemoved(entry.getKey());
            }
            devices.clear();
            this.notifyListChanged();
        }
    }

    /**
     * Serializable so it can travel in Intent extras, either alone or inside the ArrayList built
     * by notifyListChanged.
     */
    public class DiscoveredDevice implements Serializable {

        public String sn;
        public DeviceType deviceType;
        public int subtype;
        public String name;
        /**
         * Set only at construction from elapsedRealtime, which keeps counting through deep sleep
         * and ignores wall-clock changes; removeExpiredDevices measures age against it.
         */
        private Long lastSeen;

        public DiscoveredDevice(String sn, int type, int subtype) {
            this.lastSeen = SystemClock.elapsedRealtime();
            this.deviceType = DeviceType.fromTypeId(type);
            this.subtype = subtype;
            this.sn = sn;
            // Unknown types are named by their serial; known types use the type's title.
            if (deviceType != DeviceType.Unknown) {
                this.name = deviceType.getTitle();
            } else {
                this.name = sn;
            }
        }
    }

    /**
     * Configured devices are only broadcast and are never added to the map.
     */
    private void handleConfigured(DiscoveredDevice item) {
        broadcastItemConfiged(item);
    }

    /**
     * Serials starting with 1026 or 6902 that arrive as Unknown are forced to the K9c2 thermostat
     * type, with subtype 0 and its resource title. put always replaces the stored entry, which
     * renews lastSeen for the expiry scan, but the added and list broadcasts fire only for a new
     * serial. For example, a repeat packet for a known serial only refreshes its timestamp.
     */
    private void addDevice(DiscoveredDevice item) {
        com.orhanobut.logger.Logger.v("sn added: sn = " + item.sn + "\tname = " + item.name + "\ttype = " + item.deviceType + "\tsubtype = " + item.subtype);

        if ((item.sn.startsWith("1026") || item.sn.startsWith("6902")) && item.deviceType == DeviceType.Unknown) {
            item.subtype = 0;
            item.deviceType = DeviceType.ThermostatK9c2;
            item.name = getString(R.string.title_thermostat_k9c2);
        }

        DiscoveredDevice old = devices.put(item.sn, item);
        if (old == null) {
            com.orhanobut.logger.Logger.i("sn added: sn = " + item.sn + "\tname = " + item.name + "\ttype = " + item.deviceType + "\tsubtype = " + item.subtype);
            broadcastItemAdded(item);
            notifyListChanged();
        }
    }

    private void dispatchStatus(@NonNull String from, @NonNull String sn, @NonNull JSONObject data) {
        broadcastItemStatusUpdated(from, sn, data);
    }

    private void notifyListChanged() {
        // Copied into an ArrayList because putExtra needs a Serializable value, and the snapshot
        // stays fixed while the broadcast is sent.
        ArrayList<DiscoveredDevice> list = new ArrayList<>(devices.values());

        Intent intent = new Intent();
        intent.setAction("OnListChanged");
        intent.putExtra("list", list);

        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        for (int i = 0; i < list.size(); i++) {
            com.orhanobut.logger.Logger.d("serviceTest notifyListUpdated sn = " + list.get(i).sn);
        }
    }

    /**
     * 设备被疑似配置上
     *
     * @param item 被配置上设备
     */
    private void broadcastItemConfiged(DiscoveredDevice item) {
        Intent intent = new Intent();
        intent.setAction("OnItemConfiged");
        intent.putExtra("data", item);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 广播新发现的设备
     *
     * @param item 新发现的设备
     */
    private void broadcastItemAdded(DiscoveredDevice item) {
        Intent intent = new Intent();
        intent.setAction("OnItemAdded");
        intent.putExtra("data", item);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 广播设备移除，代表该设备已经无法访问
     *
     * @param sn 需要移除的设备
     */
    private void broadcastItemRemoved(String sn) {
        Intent intent = new Intent();
        intent.setAction("OnItemRemoved");
        intent.putExtra("sn", sn);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 更新设备状态详情
     *
     * @param from   设备地址
     * @param sn     设备SN
     * @param status 状态
     */
    private void broadcastItemStatusUpdated(@NonNull String from, @NonNull String sn, @NonNull JSONObject status) {
        Intent intent = new Intent();
        intent.setAction("OnItemStatusUpdated");
        intent.putExtra("sn", sn);
        intent.putExtra("UDPSrc", from);
        // The status is sent as JSON text, so receivers have to parse it again.
        intent.putExtra("data", status.toString());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 告知设备当前连接的服务器地址
     */
    private void sendServerAddress(@NonNull String from) {

        // Answers the requesting address on port 60002 with a JSON object whose server field holds
        // the host from ServerUrlProvider. UdpClient.init is called on every request before
        // getInstance. Any failure, including a JSON or send error, is printed and dropped without
        // a retry.
        String server;
        server = ServerUrlProvider.getHost();

        try {
            JSONObject data = new JSONObject();
            data.put("server", server);

            UdpClient.init();
            UdpClient.getInstance().send(from, 60002, data.toString().getBytes());
            com.orhanobut.logger.Logger.i("get_server:" + from + ",server:" + server);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returned from onBind. Its methods run on the caller's thread and read the concurrent map, so
     * refresh can send a list snapshot from a thread other than the handler thread.
     */
    public class LocalBinder extends Binder {
        public void refresh() {
            notifyListChanged();
        }

        /**
         * Looks up by serial only; a true result can still be removed by the next expiry scan.
         */
        public boolean hasDevice(String sn) {
            return devices.containsKey(sn);
        }
    }
}
