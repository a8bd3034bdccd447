package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.adapter.DeviceType;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.util.AppSettings;
import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The thermostat screens opened as the device centre opens a row ("device" DeviceParcel and "sn" of a seeded
 * device), their setting screens, and a group thermostat; each against the cloud stand-in.
 */
public class ThermostatScreensTest extends AppTestCase {

    private ServiceController<LocalDiscoverService> discover;

    @Before
    public void standIns() {
        AppSettings.setLocalAddress("127.0.0.1");
        AppSettings.setLocalPort(CloudServer.DEVICE_PORT);
        discover = Robolectric.buildService(LocalDiscoverService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocalDiscoverService.class), discover.get().onBind(null));
    }

    @After
    public void stopDiscover() {
        discover.destroy();
    }

    /** Logged in as a guest, then opened as the device centre opens a row. */
    private static <T extends Activity> T open(Class<T> cls, String sn, int type) {
        Activity login = launch(ActivityAppLogin.class, new Intent());
        click(login, R.id.buttonGuestLogin);
        nextStarted(login);
        Intent intent = DeviceType.fromTypeId(type).getIntent();
        intent.putExtra("device", new DeviceParcel(sn, sn, type, 0, "123456"));
        intent.putExtra("sn", sn);
        AppTitles.title = AppTitles.deviceTitle = sn;
        AppTitles.subtype = 0;
        return launch(cls, intent);
    }

    private static boolean shows(Activity a, String text) {
        return waitFor(() -> texts(a.getWindow().getDecorView()).contains(text));
    }

    /** Clicks and lets the main looper run (ButterKnife takes no second click before that). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static boolean stored(String sn, String key, Object value) {
        return waitFor(() -> String.valueOf(value).equals(CloudServer.status(sn).opt(key) + ""));
    }

    /** Picks a value in the NumberPicker dialog the screen opened and confirms it. */
    private static void pick(int value) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        picker.setValue(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static <V> V find(android.view.View view, Class<V> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void kp1c3() {
        ActivityDeviceThermostatKP1C3 a = open(ActivityDeviceThermostatKP1C3.class, "XF4700000001", 47);
        assertTrue(shows(a, "19.5"));
        assertTrue(shows(a, "22℃"));
        click(a, R.id.buttonMode);
        assertTrue(stored("XF4700000001", "mode", 1));
        assertTrue(shows(a, a.getString(R.string.mode_smart)));
        click(a, R.id.layoutTargetTemp);
        pick(26);
        assertTrue(shows(a, "26℃"));
        click(a, R.id.buttonPower);
        assertTrue(stored("XF4700000001", "k_close", true));
        assertTrue(waitFor(() -> !a.findViewById(R.id.buttonPower).isSelected()));
    }

    /** Opens the setting screen the device screen started, finishes it and hands its result back. */
    private static <T extends Activity> T setting(Activity screen, Class<T> cls) {
        return launch(cls, nextStarted(screen));
    }

    private static void returnResult(Activity screen, Activity setting) {
        assertTrue(waitFor(setting::isFinishing));
        shadowOf(screen).callOnActivityResult(shadowOf(screen).getNextStartedActivityForResult().requestCode,
                shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
    }

    @Test
    public void kp1c3ParametersAreSent() {
        ActivityDeviceThermostatKP1C3 a = open(ActivityDeviceThermostatKP1C3.class, "XF4700000001", 47);
        assertTrue(shows(a, "19.5"));
        shadowOf(a).clickMenuItem(R.id.parameterSet);
        Intent started = shadowOf(a).peekNextStartedActivityForResult().intent;
        ActivityAppParameterSeting p = launch(ActivityAppParameterSeting.class, started);
        click(p, R.id.layoutCorrectionTemp);
        android.view.View popup = null;
        for (String name : android.view.WindowManagerGlobal.getInstance().getViewRootNames()) {
            android.view.View root = android.view.WindowManagerGlobal.getInstance().getRootView(name);
            popup = root.findViewById(R.id.imageCancel) != null ? root : popup;
        }
        ((NumberPicker) popup.findViewById(R.id.numberPicker)).setValue(12);
        popup.findViewById(R.id.imageComplete).performClick();
        click(p, R.id.imageComplete);
        returnResult(a, p);
        assertTrue(stored("XF4700000001", "bg_cfg", "[3,1]"));
    }

    @Test
    public void kp1c3TemperatureMonitorIsSent() {
        ActivityDeviceThermostatKP1C3 a = open(ActivityDeviceThermostatKP1C3.class, "XF4700000001", 47);
        shadowOf(a).clickMenuItem(R.id.temperatureMonitor);
        ActivityAppTemperatureMonitor m = launch(ActivityAppTemperatureMonitor.class,
                shadowOf(a).peekNextStartedActivityForResult().intent);
        click(m, R.id.layoutLowTemp);
        NumberPicker picker = m.findViewById(R.id.numberPicker);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 5, 8);
        click(m, R.id.imageButtonComplete);
        returnResult(a, m);
        assertTrue(stored("XF4700000001", "temp_moni", "[0,8,0,0]"));
    }

    @Test
    public void kp1c3AntifreezeIsSent() {
        ActivityDeviceThermostatKP1C3 a = open(ActivityDeviceThermostatKP1C3.class, "XF4700000001", 47);
        shadowOf(a).clickMenuItem(R.id.antifreeze);
        ActivityAppAntifreezeConfig f = setting(a, ActivityAppAntifreezeConfig.class);
        ((CheckBox) f.findViewById(R.id.checkBox)).setChecked(true);
        assertTrue(stored("XF4700000001", "is_antif_on", true));
    }

    @Test
    public void kp1c5LockAndHoliday() {
        ActivityDeviceThermostatKP1C5 a = open(ActivityDeviceThermostatKP1C5.class, "XF4900000001", 49);
        assertTrue(shows(a, "26℃"));
        click(a, R.id.buttonLock);
        assertTrue(stored("XF4900000001", "is_key_lock", true));
        assertTrue(waitFor(() -> a.findViewById(R.id.imageLock).getVisibility() == android.view.View.VISIBLE));
        click(a, R.id.buttonTempDate);
        ActivityDeviceThermostatHolidayConfig h = launch(ActivityDeviceThermostatHolidayConfig.class,
                shadowOf(a).peekNextStartedActivityForResult().intent);
        ((NumberPicker) h.findViewById(R.id.numberPickerDay)).setValue(2);
        ((NumberPicker) h.findViewById(R.id.numberPickerTemp)).setValue(8);
        click(h, R.id.buttonDone);
        returnResult(a, h);
        assertTrue(stored("XF4900000001", "xj_hours", 48));
        assertTrue(stored("XF4900000001", "xj_temp_set", 8));
    }

    @Test
    public void kd5p5CoolHeatAndFan() {
        ActivityDeviceThermostatKD5P5 a = open(ActivityDeviceThermostatKD5P5.class, "XF4600000001", 46);
        assertTrue(shows(a, a.getString(R.string.text_hot)));
        click(a, R.id.buttonFan);
        assertTrue(stored("XF4600000001", "f_l", 1));
        assertTrue(shows(a, a.getString(R.string.label_status_middle)));
    }

    /** The target temperature steps within 5..35. */
    @Test
    public void k5c4TemperatureModeAndPower() throws Exception {
        ActivityDeviceThermostatK5C4 a = open(ActivityDeviceThermostatK5C4.class, "XF1400000001", 14);
        assertTrue(shows(a, "22℃"));
        click(a, R.id.buttonTemperatureUp);
        assertTrue(stored("XF1400000001", "temp_set", 23));
        assertTrue(shows(a, "23℃"));
        CloudServer.setStatus("XF1400000001", new JSONObject().put("temp_set", 35));
        assertTrue(shows(a, "35℃"));
        click(a, R.id.buttonTemperatureUp);
        click(a, R.id.buttonMode);
        assertTrue(stored("XF1400000001", "mode", 1));
        assertEquals(35, CloudServer.status("XF1400000001").optInt("temp_set"));
        click(a, R.id.buttonPower);
        assertTrue(stored("XF1400000001", "k_close", true));
    }

    @Test
    public void k9c2Target() {
        ActivityDeviceThermostatK9C2 a = open(ActivityDeviceThermostatK9C2.class, "102600000001", 26);
        assertTrue(shows(a, "30"));
        click(a, R.id.textTarget);
        pick(50);
        assertTrue(stored("102600000001", "var_set", 50));
        assertTrue(shows(a, "50"));
    }

    @Test
    public void k9c5ParametersAreSent() {
        ActivityDeviceThermostatK9C5 a = open(ActivityDeviceThermostatK9C5.class, "XF5700000001", 57);
        assertTrue(shows(a, "25"));
        shadowOf(a).clickMenuItem(R.id.parameterSet);
        ActivityDeviceK9C5ParameterSet p = setting(a, ActivityDeviceK9C5ParameterSet.class);
        assertEquals("75", ((EditText) p.findViewById(R.id.editTextPm25)).getText().toString());
        ((EditText) p.findViewById(R.id.editTextPm25)).setText("60");
        click(p, R.id.buttonOkParameter);
        assertTrue(waitFor(p::isFinishing));
        assertEquals(121, CloudServer.status("XF5700000001").optJSONArray("out_cdt_conf").optInt(0));
    }

    @Test
    public void smartEntryRefusesAStartAfterItsEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceThermostatSmartConfig2Data.class);
        intent.putExtra("value", (40 << 16) | (20 << 8) | 22);
        intent.putExtra("position", 0);
        ActivityDeviceThermostatSmartConfig2Data d = launch(ActivityDeviceThermostatSmartConfig2Data.class, intent);
        click(d, R.id.mButtonDone);
        assertEquals(d.getString(R.string.msg_smart_set_time_value_limit), ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
    }

}
