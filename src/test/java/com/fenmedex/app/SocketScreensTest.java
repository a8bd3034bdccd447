package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.adapter.DeviceType;
import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The socket, thermostat-socket, AC-socket, energy and alarm screens (issue 9) opened as the device
 * centre opens them, on the stand-in's seeded devices.
 */
public class SocketScreensTest extends AppTestCase {

    private static <T extends Activity> T open(Class<T> cls, int type) {
        Activity login = launch(ActivityAppLogin.class, new Intent());
        login.findViewById(R.id.buttonGuestLogin).performClick();
        nextStarted(login);
        String sn = sn(type);
        Intent intent = DeviceType.fromTypeId(type).getIntent();
        DeviceParcel device = new DeviceParcel(sn, sn, type, 0, "123456");
        device.extraJson = CloudServer.status(sn).toString();
        intent.putExtra("device", device);
        intent.putExtra("sn", sn);
        return cls.cast(launch(cls, intent));
    }

    private static String sn(int type) {
        return String.format("XF%02d00000001", type);
    }

    private static boolean shows(Activity a, String text) {
        return waitFor(() -> texts(a.getWindow().getDecorView()).contains(text));
    }

    private static boolean device(int type, String key, Object value) {
        return waitFor(() -> String.valueOf(value).equals(String.valueOf(CloudServer.status(sn(type)).opt(key))));
    }

    @Test
    public void socketShowsItsReadingsAndSwitchesOff() {
        ActivityDeviceSocket a = open(ActivityDeviceSocket.class, 6);
        assertTrue(shows(a, a.getString(R.string.text_transform_string_int_voltage, a.getString(R.string.lable_status_voltage), 220)));
        assertTrue(shows(a, a.getString(R.string.text_transform_string_float_two_current, a.getString(R.string.Electric), 1.5F)));
        assertTrue(shows(a, a.getString(R.string.text_transform_string_int_power, a.getString(R.string.label_status_power), 330)));
        a.findViewById(R.id.buttonPower).performClick();
        assertTrue(device(6, "k_close", true));
        assertTrue(shows(a, a.getString(R.string.label_status_off)));

        // KP4 and KP8 report no metering: the same screen without the readings.
        ActivityDeviceSocketKP4 kp4 = open(ActivityDeviceSocketKP4.class, 8);
        assertTrue(shows(kp4, kp4.getString(R.string.label_status_socket_on)));
        assertEquals(View.GONE, kp4.findViewById(R.id.textViewVoltage).getVisibility());
    }
}
