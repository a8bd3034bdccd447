/*
 * Lazily created process-wide instance: init must run before getInstance returns anything other
 * than null. The socket is opened on the first send on a free local port, has broadcast enabled,
 * and is reused afterwards.
 */
package com.fenmedex.app.util.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Process-wide sender of UDP datagrams (broadcast allowed). Send failures are only logged.
 */
public class UdpClient {

    private static UdpClient instance;

    private DatagramSocket socket;

    public static synchronized void init() {
        if (instance == null) {
            instance = new UdpClient();
        }
    }

    public static UdpClient getInstance() {
        return instance;
    }

    /**
     * Synchronized, so concurrent senders share the single socket. A host name that cannot be
     * resolved throws an IOException, which is logged like any other failure.
     */
    public synchronized void send(String host, int port, byte[] data) {
        try {
            if (socket == null) {
                socket = new DatagramSocket();
                socket.setBroadcast(true);
            }
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), port));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
