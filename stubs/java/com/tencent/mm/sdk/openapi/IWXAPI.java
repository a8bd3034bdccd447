package com.tencent.mm.sdk.openapi;

/**
 * Stands in for the WeChat SDK's IWXAPI (talks to the WeChat app), not served.
 */
public interface IWXAPI {

    /** Registers the app id with the WeChat app; false when that could not be done. */
    boolean registerApp(String appId);

    /** Asks WeChat to sign its user in to the app; WeChat's answer goes to the handler. */
    boolean sendReq(SendAuth.Req req, SendAuth.Handler handler);
}
