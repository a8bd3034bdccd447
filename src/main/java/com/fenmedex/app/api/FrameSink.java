package com.fenmedex.app.api;

/**
 * Callbacks for device frames; every method does nothing by default.
 */
public abstract class FrameSink {

    /**
     * This handler is invoked when sending a frame is done.
     */
    public void onSend(byte[] frame) {
    }

    /**
     * This handler is invoked when a frame is received from the device.
     */
    public void onReceive(byte[] frame) {
    }

    /**
     * This handler is invoked when no answer arrives for a sent frame.
     */
    public void onTimeout(byte[] frame) {

    }

}
