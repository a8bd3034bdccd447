package com.fenmedex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.fenmedex.app.adapter.DeviceType;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.util.AppSettings;
import com.fenmedex.app.util.wifi.WirelessConfig;
import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Configuring a new device's Wi-Fi on the add-device screen, opened from the device centre. */
public class WifiConfigTest extends AppTestCase {

    private ServiceController<LocalDiscoverService> discover;

    /** The discovery service the screen binds to; local packets go to the device stand-in. */
    @Before
    public void discovery() {
        AppSettings.setLocalAddress("127.0.0.1");
        AppSettings.setLocalPort(CloudServer.DEVICE_PORT);
        AppSettings.setWeatherUrl(CloudServer.URL);
        discover = Robolectric.buildService(LocalDiscoverService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocalDiscoverService.class), discover.get().onBind(null));
    }

    @After
    public void stop() {
        WirelessConfig.running = false;
        WirelessConfig.getInstance().stop();
        discover.destroy();
    }

    private static ActivityAppDeviceAdd addScreen() {
        ActivityAppLogin login = launch(ActivityAppLogin.class, new Intent());
        login.findViewById(R.id.buttonGuestLogin).performClick();
        ActivityAppDeviceCenter center = launch(ActivityAppDeviceCenter.class, nextStarted(login));
        shadowOf(center).clickMenuItem(R.id.select_add_op);
        return launch(ActivityAppDeviceAdd.class, nextStarted(center));
    }

    private static String latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void wifiOffShowsTheWarning() {
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        ActivityAppDeviceAdd add = addScreen();
        assertTrue(waitFor(() -> latestDialog().contains(add.getString(R.string.msg_error_wifi_not_open))));
    }

    @Test
    public void withAPasswordTheStandInDeviceIsReportedConfigured() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityAppDeviceAdd add = addScreen();
        ((EditText) add.findViewById(R.id.password)).setText("secret88");
        add.findViewById(R.id.buttonConfig).performClick();
        String configured = DeviceType.fromTypeId(1).getTitle() + "\n" + add.getString(R.string.msg_common_success);
        assertTrue(waitFor(() -> latestDialog().contains(configured)));
    }
}
