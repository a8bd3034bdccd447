/*
 * Tests the add-device screen's Wi-Fi setup under Robolectric. addScreen logs in as a guest, opens
 * the device centre and starts the add screen from its add menu item. Each test first shapes the
 * shadowed Wi-Fi and connectivity services, then starts the screen and polls the latest dialog's
 * text for the outcome. WirelessConfig keeps static state, so stop resets it after every test.
 */
package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.design.widget.TextInputLayout;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fenmedex.app.adapter.DeviceType;
import com.fenmedex.app.util.wifi.WirelessConfig;
import com.fenmedex.xinfeng.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Configuring a new device's Wi-Fi on the add-device screen, opened from the device centre. */
public class WifiConfigTest extends AppTestCase {

    @After
    public void stop() {
        // Both the static running flag and the singleton are reset, so a configuration left
        // running cannot carry over into the next test.
        WirelessConfig.running = false;
        WirelessConfig.getInstance().stop();
    }

    private static ActivityAppDeviceAdd addScreen() {
        // The add item must be clicked before nextStarted reads the intent it started.
        ActivityAppDeviceCenter center = launch(ActivityAppDeviceCenter.class, loginAsGuest());
        shadowOf(center).clickMenuItem(R.id.select_add_op);
        return launch(ActivityAppDeviceAdd.class, nextStarted(center));
    }

    private static String latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog open yet this returns an empty string, so callers' contains checks stay
        // false and the polling keeps going.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void wifiOffShowsTheWarning() {
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Wi-Fi is switched off before the screen opens, and the screen is then expected to show
        // the not-open warning.
        ActivityAppDeviceAdd add = addScreen();
        assertTrue(waitFor(() -> latestDialog().contains(add.getString(R.string.msg_error_wifi_not_open))));
    }

    /** The add screen on a connected Wi-Fi (the first saved network, id 0), configuring with a password in the mode the switch gives. */
    private static ActivityAppDeviceAdd configure(boolean espTouch) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity reports a connected Wi-Fi network and WifiManager a connection with id 0
        // and SSID Home, both set before the screen starts.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(0);
        shadowOf(info).setSSID("Home");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ActivityAppDeviceAdd add = addScreen();
        ((CompoundButton) add.findViewById(R.id.switchChoose)).setChecked(espTouch);
        ((EditText) add.findViewById(R.id.password)).setText("secret88");
        // The mode switch and password are set before this click, so configuration starts with
        // both in place.
        add.findViewById(R.id.buttonConfig).performClick();
        return add;
    }

    private static boolean reportedConfigured(ActivityAppDeviceAdd add) {
        // The expected text is type 1's title, then a newline, then the success message.
        String configured = DeviceType.fromTypeId(1).getTitle() + "\n" + add.getString(R.string.msg_common_success);
        return waitFor(() -> latestDialog().contains(configured));
    }

    @Test
    public void withAPasswordTheStandInDeviceIsReportedConfigured() {
        ActivityAppDeviceAdd add = configure(false);
        // The SSID field is filled from the connection info and shows Home.
        assertEquals("Home", ((TextInputLayout) add.findViewById(R.id.inputLayoutSSID)).getEditText().getText().toString());
        assertTrue(reportedConfigured(add));
    }

    @Test
    public void inEspTouchModeTheStandInDeviceIsReportedConfigured() {
        ActivityAppDeviceAdd add = configure(true);
        // The result is taken before the second config click, so that click cannot change what is
        // asserted.
        boolean configured = reportedConfigured(add);
        add.findViewById(R.id.buttonConfig).performClick();
        assertTrue(configured);
    }
}
