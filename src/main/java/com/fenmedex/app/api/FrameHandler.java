/*
 * Frame callbacks: subclasses must implement onStatus, and the others do nothing by default.
 */
package com.fenmedex.app.api;

public abstract class FrameHandler {

    public abstract void onStatus(int status);

    public void onSend(byte[] frame) {
    }

    public void onReceive(byte[] frame) {
    }

    public void onTimeout(byte[] frame) {

    }

}
