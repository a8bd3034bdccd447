/*
 * Stand-in for the Wi-Fi devices on the LAN. On 127.0.0.1:60003 (the app's own LocalDiscoverService
 * holds 60002 on this machine) it announces the seeded devices marked "lan" to the app's port 60002
 * once a second, and answers the app's local frames [session, sn, "get"|"set", params] with the same
 * device state the cloud stand-in holds. A device marked "setup" (waiting for Wi-Fi) takes the
 * credentials the app sends as {"ssid","password"}, keeps the ssid and answers a config packet, to the
 * app's port and to the sender's (the EspTouch task waits for it there).
 * Packets to the app: a 12-byte header whose first byte is the kind (0 discovery and 2 config: sn
 * in bytes 12-23, then {"type","subtype"}; 1 status: the status JSON).
 */
package com.fenmedex.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class DeviceStandIn {

    static final String HOST = "127.0.0.1";
    /** Where the devices listen; the app's local port setting points here. */
    static final int PORT = 60003;
    /** Where the app listens (LocalDiscoverService). */
    static final int APP_PORT = 60002;

    private final CloudServer cloud;
    final DatagramSocket socket;

    DeviceStandIn(CloudServer cloud) throws IOException {
        this.cloud = cloud;
        this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(HOST), PORT));
        Thread receiver = new Thread(this::receive, "device-stand-in-rx");
        receiver.setDaemon(true);
        receiver.start();
        Thread announcer = new Thread(this::announce, "device-stand-in-announce");
        announcer.setDaemon(true);
        announcer.start();
    }

    private void announce() {
        while (!socket.isClosed()) {
            try {
                List<byte[]> packets = new ArrayList<>();
                synchronized (cloud) {
                    for (JSONObject d : cloud.devices.values()) {
                        if (!d.optBoolean("lan") || d.getJSONObject("status").optBoolean("offline")) continue;
                        packets.add(snPacket(0, d));
                    }
                }
                for (byte[] packet : packets) {
                    send(packet, InetAddress.getByName(HOST));
                }
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            } catch (IOException | JSONException e) {
                System.out.println("[device stand-in] " + e);
            }
        }
    }

    private void receive() {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (text.startsWith("{")) {
                    configure(new JSONObject(text), packet.getAddress(), packet.getPort());
                    continue;
                }
                JSONArray frame = new JSONArray(text);
                String sn = frame.getString(1);
                String method = frame.getString(2);
                JSONObject params = frame.optJSONObject(3) == null ? new JSONObject() : frame.getJSONObject(3);
                JSONObject reply;
                synchronized (cloud) {
                    if (!cloud.devices.containsKey(sn) || !cloud.devices.get(sn).optBoolean("lan")) continue;
                    if (method.equals("set")) {
                        try {
                            reply = cloud.set(sn, params);
                        } catch (CloudServer.Fail f) {
                            reply = cloud.entry(sn, null, false).put("code", f.code);
                        }
                    } else {
                        reply = cloud.entry(sn, null, true);
                    }
                }
                reply.put("seq", params.optLong("seq"));
                byte[] json = reply.toString().getBytes(StandardCharsets.UTF_8);
                byte[] out = new byte[12 + json.length];
                out[0] = 1;
                System.arraycopy(json, 0, out, 12, json.length);
                send(out, packet.getAddress());
            } catch (IOException e) {
                if (!socket.isClosed()) System.out.println("[device stand-in] " + e);
            } catch (JSONException | CloudServer.Fail e) {
                System.out.println("[device stand-in] bad frame: " + e);
            }
        }
    }

    /** Wi-Fi credentials: each device waiting for them keeps the ssid and answers with its sn and type. */
    private void configure(JSONObject credentials, InetAddress from, int fromPort) throws JSONException, IOException {
        List<byte[]> packets = new ArrayList<>();
        synchronized (cloud) {
            for (JSONObject d : cloud.devices.values()) {
                if (!d.optBoolean("setup")) continue;
                d.put("ssid", credentials.getString("ssid"));
                packets.add(snPacket(2, d));
            }
        }
        for (byte[] packet : packets) {
            send(packet, from);
            socket.send(new DatagramPacket(packet, packet.length, from, fromPort));
        }
    }

    /** Header with the kind in byte 0, the sn in bytes 12-23, then {"type","subtype"}. */
    private static byte[] snPacket(int kind, JSONObject d) throws JSONException {
        byte[] sn = d.getString("sn").getBytes(StandardCharsets.US_ASCII);
        byte[] json = new JSONObject().put("type", d.getInt("type")).put("subtype", d.getInt("subtype"))
                .toString().getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[24 + json.length];
        packet[0] = (byte) kind;
        System.arraycopy(sn, 0, packet, 12, Math.min(12, sn.length));
        System.arraycopy(json, 0, packet, 24, json.length);
        return packet;
    }

    private void send(byte[] data, InetAddress to) throws IOException {
        socket.send(new DatagramPacket(data, data.length, to, APP_PORT));
    }
}
