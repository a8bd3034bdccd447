/*
 * Keeps the app's user settings in the default SharedPreferences under fixed keys, with a fallback
 * value for each key that has not been stored. The preferences object is fetched once, when the
 * class loads, from MyApplication, so the application object must exist before any method here is
 * first called. Setters use apply(), which updates memory at once and writes to disk in the
 * background. migrateSettings upgrades stored values by running numbered steps from the saved
 * settings version up to the current target, version 1.
 */
package com.fenmedex.app.util;

import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import com.fenmedex.app.component.MyApplication;
import com.fenmedex.xinfeng.R;

public class AppSettings {


    /**
     * Shared by every getter, setter and migration step, and assigned only once in the static
     * block.
     */
    private final static SharedPreferences prefs;

    static {
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getApplication());

    }

    public static boolean isSoundEnabled() {
        return prefs.getBoolean("settings_sound", true);
    }

    public static void setSoundEnabled(boolean yes) {
        prefs.edit().putBoolean("settings_sound", yes).apply();
    }

    public static boolean isVibrateEnabled() {
        return prefs.getBoolean("settings_vibrate", true);
    }

    public static void setVibrateEnabled(boolean yes) {
        prefs.edit().putBoolean("settings_vibrate", yes).apply();
    }

    public static String getServer() {
        // When nothing is stored, the fallback is read from a string resource on each call.
        return prefs.getString("settings_server", MyApplication.getApplication().getString(R.string.settings_server_default_value));
    }

    public static void setServer(String server) {
        prefs.edit().putString("settings_server", server).apply();
    }

    /**
     * Address local device requests start from (the LAN broadcast address by default) and the port
     * the devices listen on.
     */
    public static String getLocalAddress() {
        return prefs.getString("settings_local_address", "255.255.255.255");
    }

    public static void setLocalAddress(String address) {
        prefs.edit().putString("settings_local_address", address).apply();
    }

    public static int getLocalPort() {
        // 60002 is returned until a port has been saved.
        return prefs.getInt("settings_local_port", 60002);
    }

    public static void setLocalPort(int port) {
        prefs.edit().putInt("settings_local_port", port).apply();
    }

    public static String getWeatherUrl() {
        return prefs.getString("settings_weather_url", "https://api.thinkpage.cn");
    }

    public static void setWeatherUrl(String url) {
        prefs.edit().putString("settings_weather_url", url).apply();
    }

    public static void migrateSettings() {
        // A missing key reads as 0, so installs that have never migrated start from step 0.
        int version = prefs.getInt("settings_version", 0); // 获取版本
        migrateVersion(version, 1);
    }

    /**
     * Runs step c, then c+1, and so on up to t-1, all on one editor, applying after each step. For
     * example, c=0 and t=1 runs step 0 and stores version 1. When c is already at least t nothing
     * runs, so a repeated call does nothing.
     */
    private static void migrateVersion(int c, int t) {
        if (c < t) {
            SharedPreferences.Editor editor = prefs.edit();
            while (c < t) {
                migrateStep(editor, c);
                // The target version is written on each pass, not c+1, so after the last apply the
                // stored version equals t.
                editor.putInt("settings_version", t);
                editor.apply();
                c++;
            }
        }
    }

    /**
     * Step v is the work that moves stored data from version v to v+1; only 0 has any work.
     */
    private static void migrateStep(SharedPreferences.Editor editor, int v) {
        switch (v) {
            case 0:
                migrateServerCodes(editor);
                break;
            default:
                break;
        }
    }

    private static void migrateServerCodes(SharedPreferences.Editor editor) {
        // Reads the stored value, or the resource default, not anything still pending in the
        // editor.
        String oldServer = getServer();
        String newServer;

        // Maps old region names to short codes, so "Europe" becomes "GB". "Auto" and any other
        // value, including a code that is already converted, stay as they are.
        switch (oldServer) {
            case "Auto":
                newServer = "Auto";
                break;
            case "China":
                newServer = "CN";
                break;
            case "Europe":
                newServer = "GB";
                break;
            case "HongKong":
                newServer = "HK";
                break;
            case "America":
                newServer = "US";
                break;
            case "Singapore":
                newServer = "SG";
                break;
            case "Ireland":
                newServer = "IE";
                break;
            default:
                newServer = oldServer;
        }

        editor.putString("settings_server", newServer);
    }
}
