package com.fenmedex.app.util.wifi;

import com.fenmedex.app.util.AppSettings;
import com.fenmedex.app.util.udp.UdpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * The second way to hand a new device the Wi-Fi credentials (the other is EspTouch): while running,
 * {"ssid", "password"} goes out by UDP to the local devices' address and port once a second. A
 * device that takes them answers with a config reply, which LocalDiscoverService reports.
 */
public class WirelessConfig {

    public static byte[] ssid;
    public static String password;
    public static volatile boolean running;

    private static final WirelessConfig instance = new WirelessConfig();
    private Thread thread;

    public static WirelessConfig getInstance() {
        return instance;
    }

    public synchronized void start() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                UdpClient.init();
                while (running && !Thread.currentThread().isInterrupted()) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("ssid", new String(ssid, "ISO-8859-1"));
                        data.put("password", password);
                        UdpClient.getInstance().send(AppSettings.getLocalAddress(), AppSettings.getLocalPort(), data.toString().getBytes());
                        Thread.sleep(1000);
                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return;
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        thread.start();
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }
}
