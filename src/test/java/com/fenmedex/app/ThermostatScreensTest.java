/*
 * Exercises the thermostat device screens under Robolectric against the CloudServer. A screen is
 * opened for a seeded serial; its buttons, menus, NumberPicker dialogs and setting screens are
 * driven; and the test checks both what the screen shows and what the CloudServer stores. Dialog
 * pickers are handled by pick and picked, which find the NumberPicker inside the latest dialog.
 * Setting screens are launched from the intent the device screen started, then passed back with
 * done before stored values are checked. Tests of invalid input check for a toast and that the
 * screen is not finishing, and the last test sends one setting to every member of a group.
 */
package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The thermostat screens opened as the device centre opens a row ("device" DeviceParcel and "sn" of a seeded
 * device), their setting screens, and a group thermostat; each against the cloud stand-in.
 */
public class ThermostatScreensTest extends AppTestCase {

    /** Picks a value in the NumberPicker dialog the screen opened and confirms it (the OK runs once the looper idles). */
    private static void pick(int value) {
        // The picker is searched for in the latest dialog's whole view tree, and setValue does not
        // fire its listener, so the value is taken up only when confirm presses OK.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(value);
        confirm();
    }

    /** The word the open picker shows for its value. */
    private static String picked() {
        NumberPicker picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // Displayed values are indexed from zero while the value counts from getMinValue, so a
        // minimum of 1 with value 1 returns the word at index 0; a picker with no displayed values
        // would throw here.
        return picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()];
    }

    @Test
    public void kp1c3() {
        // The screen is expected to show a room reading of 19.5 and a target of 22℃.
        ActivityDeviceThermostatKP1C3 a = openRow(ActivityDeviceThermostatKP1C3.class, "XF4700000001");
        assertTrue(shows(a, "19.5"));
        assertTrue(shows(a, "22℃"));
        // A single mode press stores mode 1 and switches the label to smart mode.
        click(a, R.id.buttonMode);
        assertTrue(stored("XF4700000001", "mode", 1));
        assertTrue(shows(a, a.getString(R.string.mode_smart)));
        // Tapping the target opens a picker dialog, in which 26 is chosen and confirmed.
        click(a, R.id.layoutTargetTemp);
        pick(26);
        assertTrue(shows(a, "26℃"));
        click(a, R.id.buttonPower);
        assertTrue(stored("XF4700000001", "k_close", true));
        // Once k_close is stored as true, the power button is polled until it is no longer
        // selected.
        assertTrue(waitFor(() -> !a.findViewById(R.id.buttonPower).isSelected()));
    }

    /**
     * From the device centre's rows: the KP1C3's temperature statistics head with the day's highest and lowest
     * temperature, its smart schedule lists the stored temperatures, and the K5C4's factory settings list theirs.
     */
    @Test
    public void thermostatsShowTheDaysTemperaturesScheduleAndFactorySettings() throws Exception {
        ActivityAppDeviceCenter center = loggedInCenter();
        // sw is set to 24.5 before the screen opens, so the first reading shown is 24.5 rather
        // than the 19.5 the other tests see.
        CloudServer.setStatus("XF4700000001", new JSONObject().put("sw", 24.5));
        ActivityDeviceThermostatKP1C3 a = openRow(center, ActivityDeviceThermostatKP1C3.class, "XF4700000001");
        assertTrue(shows(a, "24.5"));
        shadowOf(a).clickMenuItem(R.id.tempStatistics);
        ActivityDeviceThermostatShowTemp t = launch(ActivityDeviceThermostatShowTemp.class, nextStarted(a));
        // The statistics fill in after the screen starts, so the maximum of 24 is polled for and
        // the minimum of 19 is read once it has arrived.
        assertTrue(waitFor(() -> "24".equals(t.textMaxTemp.getText().toString())));
        assertEquals("19", t.textMinTemp.getText().toString());
        click(a, R.id.buttonSmart);
        // The smart schedule list is expected to include 17℃.
        assertTrue(shows(launch(ActivityDeviceThermostatSmartConfig.class, nextStarted(a)), "17℃"));

        // The same centre opens the K5C4 row XF1400000001, whose factory-settings screen lists the
        // heating thermostat text.
        ActivityDeviceThermostatK5C4 k = openRow(center, ActivityDeviceThermostatK5C4.class, "XF1400000001");
        assertTrue(shows(k, "22℃"));
        shadowOf(k).clickMenuItem(R.id.factoryConfig);
        assertTrue(shows(launch(ActivityDeviceThermostatK5C4FactoryConfig.class, nextStarted(k)), k.getString(R.string.text_heat_thermostat)));
    }

    /** Opens the setting screen the device screen started. */
    private static <T extends Activity> T setting(Activity screen, Class<T> cls) {
        return launch(cls, nextStarted(screen));
    }

    @Test
    public void kp1c3ParametersAreSent() {
        ActivityDeviceThermostatKP1C3 a = openRow(ActivityDeviceThermostatKP1C3.class, "XF4700000001");
        assertTrue(shows(a, "19.5"));
        shadowOf(a).clickMenuItem(R.id.parameterSet);
        // peekNextStartedActivityForResult leaves the intent in the queue, and it also shows the
        // menu started this screen for a result.
        Intent started = shadowOf(a).peekNextStartedActivityForResult().intent;
        ActivityAppParameterSeting p = launch(ActivityAppParameterSeting.class, started);
        click(p, R.id.layoutCorrectionTemp);
        View popup = null;
        // The correction picker is a separate window root. Each root is scanned and the last one
        // holding imageCancel is kept, so if no root holds it, popup stays null and the next line
        // throws.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            popup = root.findViewById(R.id.imageCancel) != null ? root : popup;
        }
        ((NumberPicker) popup.findViewById(R.id.numberPicker)).setValue(12);
        popup.findViewById(R.id.imageComplete).performClick();
        // The popup's complete button is pressed first and the screen's own complete button
        // second.
        click(p, R.id.imageComplete);
        done(a, p.getIntent(), p);
        assertTrue(stored("XF4700000001", "bg_cfg", "[3,1]"));
    }

    @Test
    public void kp1c3TemperatureMonitorIsSent() {
        ActivityDeviceThermostatKP1C3 a = openRow(ActivityDeviceThermostatKP1C3.class, "XF4700000001");
        // The result is not asserted; the call only waits for the status to load before the menu
        // is used.
        shows(a, "19.5"); // the menu passes the status the screen has read
        shadowOf(a).clickMenuItem(R.id.temperatureMonitor);
        ActivityAppTemperatureMonitor m = launch(ActivityAppTemperatureMonitor.class,
                shadowOf(a).peekNextStartedActivityForResult().intent);
        click(m, R.id.layoutLowTemp);
        NumberPicker picker = m.findViewById(R.id.numberPicker);
        // The Robolectric shadow returns the listener the screen set, which is called with old
        // value 5 and new value 8; 8 then appears as the second entry of temp_moni.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 5, 8);
        click(m, R.id.imageButtonComplete);
        done(a, m.getIntent(), m);
        assertTrue(stored("XF4700000001", "temp_moni", "[30,8,30,10]"));
    }

    @Test
    public void kp1c3AntifreezeIsSent() {
        ActivityDeviceThermostatKP1C3 a = openRow(ActivityDeviceThermostatKP1C3.class, "XF4700000001");
        shadowOf(a).clickMenuItem(R.id.antifreeze);
        ActivityAppAntifreezeConfig f = setting(a, ActivityAppAntifreezeConfig.class);
        ((CheckBox) f.findViewById(R.id.checkBox)).setChecked(true);
        // Checking the box stores is_antif_on straight away, with no done or confirm step needed.
        assertTrue(stored("XF4700000001", "is_antif_on", true));
    }

    @Test
    public void kp1c5LockAndHoliday() {
        ActivityDeviceThermostatKP1C5 a = openRow(ActivityDeviceThermostatKP1C5.class, "XF4900000001");
        assertTrue(shows(a, "26℃"));
        // Locking stores is_key_lock, after which the lock icon is polled until it becomes
        // visible.
        click(a, R.id.buttonLock);
        assertTrue(stored("XF4900000001", "is_key_lock", true));
        assertTrue(waitFor(() -> a.findViewById(R.id.imageLock).getVisibility() == View.VISIBLE));
        click(a, R.id.buttonTempDate);
        ActivityDeviceThermostatHolidayConfig h = launch(ActivityDeviceThermostatHolidayConfig.class,
                shadowOf(a).peekNextStartedActivityForResult().intent);
        ((NumberPicker) h.findViewById(R.id.numberPickerDay)).setValue(2);
        ((NumberPicker) h.findViewById(R.id.numberPickerTemp)).setValue(8);
        click(h, R.id.buttonDone);
        done(a, h.getIntent(), h);
        // A day picker value of 2 becomes 48 hours (2 × 24), while the temperature 8 is stored
        // unchanged.
        assertTrue(stored("XF4900000001", "xj_hours", 48));
        assertTrue(stored("XF4900000001", "xj_temp_set", 8));
    }

    @Test
    public void kd5p5CoolHeatAndFan() {
        ActivityDeviceThermostatKD5P5 a = openRow(ActivityDeviceThermostatKD5P5.class, "XF4600000001");
        // The screen is expected to open in the heating state.
        assertTrue(shows(a, a.getString(R.string.text_hot)));
        // A single fan press stores f_l 1 and shows the middle label.
        click(a, R.id.buttonFan);
        assertTrue(stored("XF4600000001", "f_l", 1));
        assertTrue(shows(a, a.getString(R.string.label_status_middle)));
    }

    /** The target temperature steps within 5..35. */
    @Test
    public void k5c4TemperatureModeAndPower() throws Exception {
        ActivityDeviceThermostatK5C4 a = openRow(ActivityDeviceThermostatK5C4.class, "XF1400000001");
        assertTrue(shows(a, "22℃"));
        click(a, R.id.buttonTemperatureUp);
        assertTrue(stored("XF1400000001", "temp_set", 23));
        assertTrue(shows(a, "23℃"));
        // The target is pushed to 35 from the CloudServer side to reach the top of the range.
        CloudServer.setStatus("XF1400000001", new JSONObject().put("temp_set", 35));
        assertTrue(shows(a, "35℃"));
        // An up press at 35 must leave temp_set at 35.
        click(a, R.id.buttonTemperatureUp);
        click(a, R.id.buttonMode);
        assertTrue(stored("XF1400000001", "mode", 1));
        // This is read after the mode write has been seen, so it comes after the up press made at
        // 35.
        assertEquals(35, CloudServer.status("XF1400000001").optInt("temp_set"));
        click(a, R.id.buttonPower);
        assertTrue(stored("XF1400000001", "k_close", true));
    }

    @Test
    public void k9c2Target() {
        ActivityDeviceThermostatK9C2 a = openRow(ActivityDeviceThermostatK9C2.class, "102600000001");
        // The seeded target is 30.
        assertTrue(shows(a, "30"));
        click(a, R.id.textTarget);
        // The picked 50 is both stored as var_set and shown on the screen.
        pick(50);
        assertTrue(stored("102600000001", "var_set", 50));
        assertTrue(shows(a, "50"));
    }

    @Test
    public void k9c5ParametersAreSent() {
        ActivityDeviceThermostatK9C5 a = openRow(ActivityDeviceThermostatK9C5.class, "XF5700000001");
        assertTrue(shows(a, "25"));
        shadowOf(a).clickMenuItem(R.id.parameterSet);
        ActivityDeviceK9C5ParameterSet p = setting(a, ActivityDeviceK9C5ParameterSet.class);
        // The PM2.5 field opens with the value 75.
        assertEquals("75", ((EditText) p.findViewById(R.id.editTextPm25)).getText().toString());
        ((EditText) p.findViewById(R.id.editTextPm25)).setText("");
        click(p, R.id.buttonOkParameter);
        // An empty field is refused with the toast checked here, and the screen stays open.
        assertEquals("请输入有效的整数", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        ((EditText) p.findViewById(R.id.editTextPm25)).setText("60");
        click(p, R.id.buttonOkParameter);
        assertTrue(waitFor(p::isFinishing));
        // With 60 entered the screen finishes, and the first entry of out_cdt_conf becomes 121.
        assertEquals(121, CloudServer.status("XF5700000001").optJSONArray("out_cdt_conf").optInt(0));
    }

    @Test
    public void smartEntryRefusesAStartAfterItsEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDeviceThermostatSmartConfig2Data.class);
        // Three fields are packed into one int: 40 in bits 16–23, 20 in bits 8–15 and 22 in bits
        // 0–7, which gives 2626582.
        intent.putExtra("value", (40 << 16) | (20 << 8) | 22);
        intent.putExtra("position", 0);
        ActivityDeviceThermostatSmartConfig2Data d = launch(ActivityDeviceThermostatSmartConfig2Data.class, intent);
        click(d, R.id.mButtonDone);
        assertEquals(d.getString(R.string.msg_smart_set_time_value_limit), ShadowToast.getTextOfLatestToast());
        // A refused entry shows the time-limit toast and leaves the screen open.
        assertFalse(d.isFinishing());
    }

    @Test
    public void kp1c3SmartTemperaturesAreSent() {
        ActivityDeviceThermostatKP1C3 a = openRow(ActivityDeviceThermostatKP1C3.class, "XF4700000001");
        assertTrue(shows(a, "19.5"));
        click(a, R.id.buttonSmart);
        ActivityDeviceThermostatSmartConfig c = launch(ActivityDeviceThermostatSmartConfig.class,
                shadowOf(a).peekNextStartedActivityForResult().intent);
        ListView list = c.findViewById(R.id.listView);
        // getChildAt(1) is the second visible row; clicking it opens a picker dialog, in which 16
        // is chosen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        pick(16);
        click(c, R.id.buttonDone);
        done(a, c.getIntent(), c);
        // The whole list is sent as a single smart_cfg array.
        assertTrue(stored("XF4700000001", "smart_cfg", "[17,21,19,20,22]"));
    }

    @Test
    public void kd5p5ArgumentsAreSent() {
        ActivityDeviceThermostatKD5P5 a = openRow(ActivityDeviceThermostatKD5P5.class, "XF4600000001");
        assertTrue(shows(a, a.getString(R.string.text_hot)));
        click(a, R.id.layoutKd5p5);
        ActivityDeviceThermostatKD5P5Argument arg = launch(ActivityDeviceThermostatKD5P5Argument.class,
                shadowOf(a).peekNextStartedActivityForResult().intent);
        click(arg, R.id.layoutRunMode);
        // The run-mode picker opens on the heating word.
        assertEquals(a.getString(R.string.text_hot), picked());
        // Picking 1 here is what makes the main screen show refrigeration afterwards.
        pick(1);
        click(arg, R.id.layoutTolerance);
        // The tolerance picker opens on 1 and is then set to 2.
        assertEquals("1", picked());
        pick(2);
        click(arg, R.id.buttonOk);
        done(a, arg.getIntent(), arg);
        // Both choices are sent together in one bg_cfg array.
        assertTrue(stored("XF4600000001", "bg_cfg", "[0,3,35,5]"));
        assertTrue(shows(a, a.getString(R.string.text_refrigeration)));
    }

    @Test
    public void k9c2SensorSnRefusesAShortSn() {
        ActivityDeviceThermostatK9C2 a = openRow(ActivityDeviceThermostatK9C2.class, "102600000001");
        assertTrue(shows(a, "30"));
        shadowOf(a).clickMenuItem(R.id.sensorOut);
        ActivityDeviceK9C2SensorOutSn s = setting(a, ActivityDeviceK9C2SensorOutSn.class);
        // A five-character serial is refused with a toast.
        enterSn(s, "12345");
        assertEquals("该sn无效，请重新设置！", ShadowToast.getTextOfLatestToast());
        enterSn(s, "102600000009");
        // A full twelve-character serial is stored as sensor_out, and the serial row then becomes
        // shown.
        assertTrue(stored("102600000001", "sensor_out", "102600000009"));
        assertTrue(waitFor(() -> s.findViewById(R.id.layoutSn).isShown()));
    }

    private static void enterSn(Activity s, String sn) {
        // Each entry opens a fresh text dialog, so the latest dialog is always the one just
        // opened.
        s.findViewById(R.id.addLayout).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText(sn);
        confirm();
    }

    /** From the program's start as the seeded owner, the device centre's row of group 1 (type 29, members XF2900000001, XF4700000001). */
    @Test
    public void groupThermostatSetsItsMembers() {
        ActivityAppDeviceCenter center = loggedInCenter();
        // Row "1" is the group's row, and clicking it starts the group screen.
        row(center, "1").performClick();
        ActivityDeviceGroupThermostatKD5P1 g = launch(ActivityDeviceGroupThermostatKD5P1.class, nextStarted(center));
        click(g, R.id.layoutTargetTemp);
        // A single pick writes temp_status 25 to both members of the group.
        pick(25);
        assertTrue(stored("XF2900000001", "temp_status", 25));
        assertTrue(stored("XF4700000001", "temp_status", 25));
        assertTrue(shows(g, "25℃"));
        click(g, R.id.buttonPower);
        // Powering on stores k_close false on the member, after which the button is polled until
        // it becomes selected.
        assertTrue(stored("XF4700000001", "k_close", false));
        assertTrue(waitFor(() -> g.findViewById(R.id.buttonPower).isSelected()));
    }

}
