package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.api.FailureToastListener;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The appliance screens opened as the device centre opens them (a "device" DeviceParcel and "sn" of a
 * device seeded in the stand-in): each shows the stand-in's status, and a control sends its key and
 * the screen shows the state the stand-in then reports.
 */
public class ApplianceScreensTest extends AppTestCase {

    /**
     * Polls for up to waitFor's 10 s and returns false on timeout rather than throwing, so callers
     * wrap it in assertTrue.
     */
    private static boolean selected(Activity a, int id) {
        return waitFor(() -> a.findViewById(id).isSelected());
    }

    /**
     * Same polling for isEnabled; in the induction cooker test, buttonFireLevel starts disabled
     * and becomes enabled only after keyClose is answered.
     */
    private static boolean enabled(Activity a, int id) {
        return waitFor(() -> a.findViewById(id).isEnabled());
    }

    @Test
    public void airCleanerK1C2PowerAndFilterResetUnder1000Hours() {
        // The seeded XF1000000001 starts powered, so buttonPower begins selected before any click.
        ActivityDeviceAirCleanerK1C2 a = openRow(ActivityDeviceAirCleanerK1C2.class, "XF1000000001");
        assertTrue(shows(a, a.getString(R.string.label_status_air_quality_k1c2_1)));
        assertTrue(a.findViewById(R.id.buttonPower).isSelected());
        // Switching the power off makes the screen show "--" in place of a reading.
        click(a, R.id.buttonPower);
        assertTrue(shows(a, "--"));
        // Checked without waitFor, so this relies on the selection being cleared no later than the
        // "--" text appears.
        assertFalse(a.findViewById(R.id.buttonPower).isSelected());

        // The seeded filter age is under 1000 hours, so the expected result is a toast refusing
        // the reset.
        shadowOf(a).clickMenuItem(R.id.reset_mesh_age);
        assertTrue(waitFor(() -> "滤网使用不足1000小时无需清除".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The owner changes the device's password on another phone: the centre's rows keep the old one. */
    private static void passwordChangedElsewhere(String sn) {
        // A one-element array so the anonymous listener can set a flag that the waitFor lambda
        // reads.
        boolean[] changed = new boolean[1];
        // The change goes through DeviceApi directly rather than through a screen, so a centre
        // loaded earlier still holds "123456" for this device.
        new DeviceApi().changePassword(sn, "123456", "654321", new FailureToastListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onResult(JSONObject response) {
                changed[0] = true;
            }
        });
        // The outcome is not asserted; if no reply comes within 10 s, the test carries on anyway.
        waitFor(() -> changed[0]);
    }

    @Test
    public void localUdpPathAnswersWithoutTheCloud() {
        ActivityAppDeviceCenter center = loggedInCenter();
        // No session: the cloud refuses, so only the device stand-in on UDP can answer.
        UserSession.getInstance().clear();
        // Passing the already loaded centre matters, because the overload without a centre would
        // log in again and restore the session cleared above.
        ActivityDeviceAirCleanerK1C2 a = openRow(center, ActivityDeviceAirCleanerK1C2.class, "XF1000000001");
        // The power state can only have come over UDP, so this proves the local path answers
        // before the command is sent.
        assertTrue(selected(a, R.id.buttonPower));
        click(a, R.id.buttonAnion);
        assertTrue(selected(a, R.id.buttonAnion));
    }

    @Test
    public void inductionCooker() {
        ActivityDeviceInductionCooker a = openRow(ActivityDeviceInductionCooker.class, "XF0200000001");
        // The seeded power level is shown as the entry at index 3 of the
        // hot_pot_power_js1_600x_180 array.
        assertTrue(shows(a, "当前功率 : " + a.getResources().getStringArray(R.array.hot_pot_power_js1_600x_180)[3]));
        assertFalse(a.findViewById(R.id.buttonFireLevel).isEnabled());
        click(a, R.id.keyClose);
        assertTrue(enabled(a, R.id.buttonFireLevel));
    }

    @Test
    public void aWrongDevicePasswordAsksForTheRightOne() {
        ActivityAppDeviceCenter center = loggedInCenter();
        passwordChangedElsewhere("XF0300000001");
        ActivityDeviceKettle a = openRow(center, ActivityDeviceKettle.class, "XF0300000001");
        click(a, R.id.buttonPower);
        // With the stale password the kettle command fails over the cloud, and the screen adds a
        // fragment tagged "password_error".
        assertTrue(waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("password_error") != null));
    }

    @Test
    public void aWrongDevicePasswordOnTheLanAsksForTheRightOne() {
        ActivityAppDeviceCenter center = loggedInCenter();
        passwordChangedElsewhere("XF1000000001");
        // No session: only the device stand-in on UDP answers.
        UserSession.getInstance().clear();
        ActivityDeviceAirCleanerK1C2 a = openRow(center, ActivityDeviceAirCleanerK1C2.class, "XF1000000001");
        assertTrue(selected(a, R.id.buttonPower));
        click(a, R.id.buttonAnion);
        // The same stale-password prompt, this time reached through a command sent over UDP.
        assertTrue(waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("password_error") != null));
    }

    @Test
    public void kettle() {
        ActivityDeviceKettle a = openRow(ActivityDeviceKettle.class, "XF0300000001");
        assertTrue(shows(a, "模式1"));
        click(a, R.id.buttonPower);
        // buttonMode becomes enabled only once the power click has been answered, so it is polled.
        assertTrue(enabled(a, R.id.buttonMode));
    }

    /** From the device centre's rows: the kettle's water temperature, the cooker's timer and time used, the heater's off timer and no error lit. */
    @Test
    public void appliancesShowTheirReadings() {
        // One logged-in centre serves all three screens, each launched from that centre's rows, so
        // there is only one login.
        ActivityAppDeviceCenter center = loggedInCenter();
        assertTrue(shows(openRow(center, ActivityDeviceKettle.class, "XF0300000001"), "40℃"));
        ActivityDeviceInductionCooker cooker = openRow(center, ActivityDeviceInductionCooker.class, "XF0200000001");
        assertTrue(shows(cooker, "剩余时间 : 1小时"));
        assertTrue(shows(cooker, "使用时间 : 25分钟"));
        ActivityDeviceWaterHeater heater = openRow(center, ActivityDeviceWaterHeater.class, "XF0400000001");
        assertTrue(shows(heater, "22:00"));
        // An error indicator that is not lit is dimmed with alpha below 1 rather than hidden.
        assertTrue(heater.findViewById(R.id.imageViewError1).getAlpha() < 1);
    }

    @Test
    public void kitchenVentilator() {
        ActivityDeviceKitchenVentilator a = openRow(ActivityDeviceKitchenVentilator.class, "XF0500000001");
        assertTrue(shows(a, "低档"));
        assertFalse(a.findViewById(R.id.buttonFan).isSelected());
        click(a, R.id.buttonPower);
        assertTrue(enabled(a, R.id.buttonFan));
        // After power-on the fan is both enabled and selected, whereas before the click it was not
        // selected.
        assertTrue(selected(a, R.id.buttonFan));
    }

    @Test
    public void led() {
        ActivityDeviceLED a = openRow(ActivityDeviceLED.class, "XF0700000001");
        assertTrue(enabled(a, R.id.colorPicker));
        click(a, R.id.buttonPower);
        // Powering off disables the colour picker, so its enabled state is polled until it turns
        // false.
        assertTrue(waitFor(() -> !a.findViewById(R.id.colorPicker).isEnabled()));
    }

    @Test
    public void smartSwitchAndTheDeviceInfoMenu() {
        ActivityDeviceSmartSwitch a = openRow(ActivityDeviceSmartSwitch.class, "XF2800000001");
        assertTrue(selected(a, R.id.imageButtonSwitch1));
        click(a, R.id.imageButtonSwitch2);
        assertTrue(selected(a, R.id.imageButtonSwitch2));

        shadowOf(a).clickMenuItem(R.id.device_info);
        Intent info = nextStarted(a);
        assertEquals(ActivityDeviceInfo.class.getName(), info.getComponent().getClassName());
        assertEquals("XF2800000001", info.getStringExtra("sn"));
        // The info screen receives the device's sn and the seed's device password under "p_w".
        assertEquals("123456", info.getStringExtra("p_w"));
    }

    @Test
    public void smartSwitchKP4C2ShowsTheSwitchesOfItsSubtype() {
        ActivityDeviceSmartSwitchKP4C2 a = openRow(ActivityDeviceSmartSwitchKP4C2.class, "XF5600000001");
        // This KP4C2's subtype hides switch 1 outright (GONE), while switch 2 shows the reported
        // state.
        assertEquals(View.GONE, a.findViewById(R.id.imageButtonSwitch1).getVisibility());
        assertTrue(selected(a, R.id.imageButtonSwitch2));
        click(a, R.id.imageButtonSwitch2);
        assertTrue(waitFor(() -> !a.findViewById(R.id.imageButtonSwitch2).isSelected()));
    }

    @Test
    public void waterHeaterTemperatureAndTimer() {
        ActivityDeviceWaterHeater a = openRow(ActivityDeviceWaterHeater.class, "XF0400000001");
        assertTrue(shows(a, "中档"));
        assertTrue(shows(a, "60"));
        click(a, R.id.key_temp_up);
        // One click of key_temp_up moves the shown temperature from 60 to 65, a step of 5.
        assertTrue(shows(a, "65"));

        click(a, R.id.key_timer);
        Intent picker = nextStarted(a);
        // The heater passes its current start value to the picker, and with the seed that value is
        // 0xFFFF.
        assertEquals(0xFFFF, picker.getIntExtra("start", 0));
        ActivityDeviceWaterHeaterTimer timer = launch(ActivityDeviceWaterHeaterTimer.class, picker);
        ((CheckBox) timer.findViewById(R.id.checkStart)).setChecked(true);
        ((TimePicker) timer.findViewById(R.id.timeStart)).setHour(7);
        ((TimePicker) timer.findViewById(R.id.timeStart)).setMinute(30);
        click(timer, R.id.buttonOk);
        // The heater and the timer screen were built separately, so the timer's result intent is
        // handed to the heater by hand with RESULT_OK.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, shadowOf(timer).getResultIntent());
        // Hour 7 and minute 30 from the picker come back to the heater as "07:30".
        assertTrue(shows(a, "07:30"));
    }

    @Test
    public void waterHeaterK4C4() {
        ActivityDeviceWaterHeaterK4C4 a = openRow(ActivityDeviceWaterHeaterK4C4.class, "XF3900000001");
        assertTrue(selected(a, R.id.buttonEconomics));
        click(a, R.id.buttonMode);
        // One click of buttonMode moves the selection from buttonEconomics to buttonEnergyCon.
        assertTrue(selected(a, R.id.buttonEnergyCon));
    }
}
