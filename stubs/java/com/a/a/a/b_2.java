package com.a.a.a;

import android.content.Context;

import com.fenmedex.app.util.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the obfuscated EspTouch smart-config task (Espressif EsptouchTask), not served. The
 * real task hides the Wi-Fi credentials in the lengths of broadcast packets for a device in pairing
 * mode, and a device that takes them answers the phone. This one sends them plainly, as
 * {"ssid","password"} by UDP to the local devices' address and port (AppSettings), once a second,
 * and collects the devices that answer on its socket (a config reply: kind 2 in byte 0, the sn in
 * bytes 12-23), each once, until it has the count asked for, times out or is interrupted.
 */
public class b_2 implements e {

    private final String ssid;
    private final String password;
    private final int timeoutMillisecond;
    private volatile boolean interrupted;

    public b_2(String apSsid, String apBssid, String apPassword, boolean isSsidHidden,
               int timeoutMillisecond, Context context) {
        this.ssid = apSsid;
        this.password = apPassword;
        this.timeoutMillisecond = timeoutMillisecond;
    }

    @Override
    public void a() {
        interrupted = true;
    }

    @Override
    public List<d_2> a(int expectTaskResultCount) {
        List<d_2> devices = new ArrayList<>();
        Set<String> sns = new HashSet<>();
        long end = System.currentTimeMillis() + timeoutMillisecond;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            socket.setSoTimeout(200);
            byte[] credentials = new JSONObject().put("ssid", ssid).put("password", password).toString().getBytes();
            byte[] buffer = new byte[512];
            long nextSend = 0;
            while (!interrupted && !Thread.currentThread().isInterrupted()
                    && devices.size() < expectTaskResultCount && System.currentTimeMillis() < end) {
                if (System.currentTimeMillis() >= nextSend) {
                    socket.send(new DatagramPacket(credentials, credentials.length,
                            InetAddress.getByName(AppSettings.getLocalAddress()), AppSettings.getLocalPort()));
                    nextSend = System.currentTimeMillis() + 1000;
                }
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException timeout) {
                    continue;
                }
                if (reply.getLength() >= 24 && buffer[0] == 2) {
                    final String sn = new String(buffer, 12, 12, StandardCharsets.US_ASCII).trim();
                    if (sns.add(sn)) {
                        devices.add(new d_2() {
                            @Override
                            public String toString() {
                                return sn;
                            }
                        });
                    }
                }
            }
        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
        }
        return devices;
    }
}
