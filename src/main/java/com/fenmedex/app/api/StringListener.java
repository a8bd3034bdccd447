package com.fenmedex.app.api;

import com.fenmedex.app.component.ApiException;

/**
 * Same lifecycle as DeviceListener, but each reply arrives as the raw string, unparsed.
 */
public interface StringListener {

    /**
     * This handler is invoked when connecting is set up.
     */
    void onConnected();

    /**
     * This handler is invoked when connecting is refused.
     */
    void onFailed(ApiException e);

    /**
     * This handler is invoked when response string, is received from device.
     */
    void onMessage(String message);

    /**
     * This handler is invoked when connection to device is lost.
     */
    void onDisconnected();

}
