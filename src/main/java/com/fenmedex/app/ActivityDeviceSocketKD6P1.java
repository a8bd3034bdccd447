package com.fenmedex.app;

/**
 * Socket KD6P1: the metering socket screen; the device list shows the same readings as type 6.
 */
public class ActivityDeviceSocketKD6P1 extends ActivityDeviceSocket {
}
