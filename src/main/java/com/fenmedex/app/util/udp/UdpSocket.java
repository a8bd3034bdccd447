package com.fenmedex.app.util.udp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;

/**
 * Listens on a UDP port and posts each device packet to the handler. The first byte of the
 * 12-byte header is the packet kind (0 discovery, 1 status reply, 2 config reply, 3 server
 * request), used as Message.what; the data Bundle holds "packetData" (the whole packet) and
 * "UDPSrc" (the sender's address). Other packets are dropped.
 */
public class UdpSocket {

    private DatagramSocket socket;

    public UdpSocket(int port, final Handler handler, final int bufferSize) {
        try {
            socket = new DatagramSocket(port);
            socket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                while (!socket.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        continue;
                    }
                    int kind = packet.getLength() >= 12 ? buffer[0] : -1;
                    if (kind < 0 || kind > 3) {
                        continue;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("packetData", Arrays.copyOf(buffer, packet.getLength()));
                    bundle.putString("UDPSrc", packet.getAddress().getHostAddress());
                    Message msg = handler.obtainMessage(kind);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }, "UdpSocket-" + port);
        thread.setDaemon(true);
        thread.start();
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
    }
}
