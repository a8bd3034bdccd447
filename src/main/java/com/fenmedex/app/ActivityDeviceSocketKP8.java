package com.fenmedex.app;

/**
 * Socket KP8: the socket screen without metering (the device list shows it on or off only).
 */
public class ActivityDeviceSocketKP8 extends ActivityDeviceSocket {

    @Override
    protected boolean hasMeter() {
        return false;
    }
}
