/*
 * Wraps WifiManager and ConnectivityManager. Each getter asks WifiManager for the connection info
 * again rather than keeping it.
 */
package com.fenmedex.app.util.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's current Wi-Fi connection: whether it is up, and its SSID (quoted, as Android gives
 * it), BSSID and network id.
 */
public class WifiHelper {

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    public WifiHelper(Context context) {
        // WifiManager is taken from the application context, while ConnectivityManager comes from
        // the given context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isWifiConnected() {
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Both conditions must hold: the Wi-Fi radio is enabled and the network reports connected.
        // A null NetworkInfo gives false.
        return wifiManager.isWifiEnabled() && info != null && info.isConnected();
    }

    private WifiInfo info() {
        return wifiManager.getConnectionInfo();
    }

    public String getSsid() {
        return info().getSSID();
    }

    public String getBssid() {
        return info().getBSSID();
    }

    /**
     * Android gives -1 when the current connection has no configured network.
     */
    public int getNetworkId() {
        return info().getNetworkId();
    }
}
