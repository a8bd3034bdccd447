package com.fenmedex.app.api;

import com.fenmedex.app.component.ApiException;

import org.json.JSONObject;

/**
 * Connection callbacks for a device whose replies are JSON; onResult may throw ApiException to
 * reject a reply.
 */
public interface DeviceListener {

    /**
     * This handler is invoked when connecting is set up.
     */
    void onConnected();

    /**
     * This handler is invoked when connecting is refused.
     */
    void onFailed(ApiException e);

    /**
     * This handler is invoked when response string that
     * can be parsed to {@linkplain JSONObject json object},
     * is received from device.
     */
    void onResult(JSONObject response) throws ApiException;

    /**
     * This handler is invoked when connection to device is lost.
     */
    void onDisconnected();

}
