package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** The app against the cloud and device stand-ins: phone login, device list and status, LAN discovery and UDP. */
public class CloudStandInTest extends AppTestCase {

    private static final String SOCKET = "XF0600000001";

    @Test
    public void phoneLoginListsDevicesReadsAndSetsStatus() throws Exception {
        Activity login = launch(ActivityAppLogin.class, new Intent());
        login.findViewById(R.id.buttonPhoneLogin).performClick();
        Intent request = nextStarted(login);
        Activity phone = launch(ActivityAppLoginPhone.class, request);
        ((TextView) phone.findViewById(R.id.phone)).setText("13800138000");
        ((TextView) phone.findViewById(R.id.password)).setText("123456");
        phone.findViewById(R.id.phoneSignInButton).performClick();
        assertTrue(waitFor(phone::isFinishing));
        shadowOf(login).receiveResult(request, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals(UserSession.TYPE_PHONE, UserSession.getLoginType());

        DeviceApi api = new DeviceApi();
        String devices = ((JSONObject) reply(api::getUserInfo)).getJSONArray("devices").toString();
        assertTrue(devices, devices.contains(SOCKET) && devices.contains("XF1000000001"));
        DeviceParcel socket = new DeviceParcel(SOCKET, SOCKET, 6, 0, "123456");
        assertFalse(((JSONObject) reply(l -> api.getDeviceState(socket, l))).getBoolean("k_close"));
        JSONObject off = new JSONObject().put("k_close", true);
        reply(l -> api.sendDeviceCommand(socket, off, "set", l));
        assertTrue(((JSONObject) reply(l -> api.getDeviceState(socket, l))).getBoolean("k_close"));
    }

    /** A LAN device the device stand-in announces: its screen goes local and is answered over UDP from 127.0.0.1. */
    @Test
    public void lanDeviceDiscoveredAndAnsweredOverUdp() {
        String[] source = new String[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (SOCKET.equals(intent.getStringExtra("sn"))) {
                    source[0] = intent.getStringExtra("UDPSrc");
                }
            }
        }, new IntentFilter("OnItemStatusUpdated"));
        Activity login = launch(ActivityAppLogin.class, new Intent());
        login.findViewById(R.id.buttonGuestLogin).performClick();
        nextStarted(login);
        Intent intent = new Intent().putExtra("sn", SOCKET).putExtra("device", new DeviceParcel(SOCKET, SOCKET, 6, 0, "123456"));
        launch(ActivityDeviceSocket.class, intent);
        assertTrue(waitFor(() -> source[0] != null));
        assertEquals("127.0.0.1", source[0]);
    }

    /** A session the cloud doesn't know: JsonRpc hands it to UserSession, which clears it and opens the login. */
    @Test
    public void unknownSessionBackToLogin() {
        Activity login = launch(ActivityAppLogin.class, new Intent());
        login.findViewById(R.id.buttonGuestLogin).performClick();
        nextStarted(login);
        CloudServer.reset();
        assertEquals(ErrorCode.ubus_access_deny.getCode(), ((ApiException) reply(new DeviceApi()::getUserInfo)).getCode());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAppLogin.class.getName(), next.getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** The reply (JSONObject) or failure (ApiException) a DeviceApi call hands its listener. */
    private static Object reply(Consumer<DeviceListener> call) {
        Object[] out = new Object[1];
        call.accept(new DeviceListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onFailed(ApiException e) {
                out[0] = e;
            }

            @Override
            public void onResult(JSONObject response) {
                out[0] = response;
            }

            @Override
            public void onDisconnected() {
            }
        });
        assertTrue(waitFor(() -> out[0] != null));
        return out[0];
    }
}
