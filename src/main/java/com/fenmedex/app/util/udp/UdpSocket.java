package com.fenmedex.app.util.udp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Listens on a UDP port and posts each datagram to a Handler. The first byte of the 12-byte header
 * is the packet kind and becomes Message.what (0 discovery, 1 status reply, 2 config reply, 3
 * server request); the data Bundle holds the whole packet as "packetData" and the sender address
 * as "UDPSrc". Packets shorter than the header are dropped.
 */
public class UdpSocket {

    private final DatagramSocket socket;

    public UdpSocket(int port, final Handler handler, final int bufferSize) {
        DatagramSocket s = null;
        try {
            s = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(port));
        } catch (IOException e) {
            e.printStackTrace();
            if (s != null) {
                s.close();
            }
            s = null;
        }
        socket = s;
        if (socket == null) {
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
                        break;
                    }
                    if (packet.getLength() < 12) {
                        continue;
                    }
                    Bundle data = new Bundle();
                    data.putByteArray("packetData", Arrays.copyOf(packet.getData(), packet.getLength()));
                    data.putString("UDPSrc", packet.getAddress().getHostAddress());
                    Message msg = handler.obtainMessage(buffer[0]);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
        }, "UdpSocket");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() {
        if (socket != null) {
            socket.close();
        }
    }
}
