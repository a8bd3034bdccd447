package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The socket, thermostat-socket, AC-socket, energy and alarm screens (issue 9) opened as the device
 * centre opens them, on the stand-in's seeded devices.
 */
public class SocketScreensTest extends AppTestCase {

    private ServiceController<LocalDiscoverService> discover;

    /** The discovery service the device screens bind to; local requests go to the device stand-in. */
    @Before
    public void discovery() {
        AppSettings.setLocalAddress("127.0.0.1");
        AppSettings.setLocalPort(CloudServer.DEVICE_PORT);
        discover = Robolectric.buildService(LocalDiscoverService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocalDiscoverService.class), discover.get().onBind(null));
    }

    @After
    public void stopDiscovery() {
        discover.destroy();
    }

    /** Logged in with the account that owns the seeded devices, then opened as the device centre opens a row. */
    private static <T extends Activity> T open(Class<T> cls, int type) {
        Activity login = launch(ActivityAppLogin.class, new Intent());
        login.findViewById(R.id.buttonPhoneLogin).performClick();
        Intent request = nextStarted(login);
        Activity phone = follow(request);
        ((TextView) phone.findViewById(R.id.phone)).setText("13800138000");
        ((TextView) phone.findViewById(R.id.password)).setText("123456");
        phone.findViewById(R.id.phoneSignInButton).performClick();
        assertTrue(waitFor(phone::isFinishing));
        shadowOf(login).receiveResult(request, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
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

    /** Starts the screen the menu item opens, finishes it through its own controls, hands its result back. */
    private static Activity menuScreen(Activity a, int item) {
        shadowOf(a).clickMenuItem(item);
        return follow(nextStarted(a));
    }

    private static Activity follow(Intent started) {
        try {
            return launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The n-th number picker of a value-setting screen. */
    private static NumberPicker picker(Activity a, int n) {
        return (NumberPicker) ((LinearLayout) a.findViewById(R.id.linearRows)).getChildAt(2 * n + 1);
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void thermostatSocketRefusesControlWhileLockedThenPowersOn() {
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        assertTrue(shows(a, "19℃"));
        a.findViewById(R.id.buttonPower).performClick();
        assertEquals(a.getString(R.string.text_thermostat_socket_lock_msg), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.buttonLock).performClick();
        assertTrue(shows(a, "19℃"));
        assertEquals(a.getString(R.string.text_thermostat_socket_open_lock_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, CloudServer.status(sn(21)).optJSONArray("conf_M").optInt(0));
        a.findViewById(R.id.buttonPower).performClick();
        assertTrue(waitFor(() -> CloudServer.status(sn(21)).optJSONArray("conf_M").optInt(0) == 1));
    }

    @Test
    public void alarmLimitPastItsMaximumIsClampedAndSent() {
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        assertTrue(shows(a, "19℃"));
        Activity alarm = menuScreen(a, R.id.alarm_setting);
        EditText power = alarm.findViewById(R.id.editP);
        assertEquals("2000", power.getText().toString());
        power.setText("5000");
        assertEquals("2200", power.getText().toString());
        alarm.findViewById(R.id.buttonOk).performClick();
        returnResult(alarm, a);
        assertTrue(device(21, "max_P", 2200));
    }

    @Test
    public void alarmMessagesAreReadAndCleared() throws Exception {
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        assertTrue(shows(a, "19℃"));
        CloudServer.setStatus(sn(21), new JSONObject().put("h_s", 3));
        Activity messages = menuScreen(a, R.id.alarm_msg);
        assertTrue(shows(messages, "E3"));
        messages.findViewById(R.id.buttonDel).performClick();
        yes();
        returnResult(messages, a);
        assertTrue(device(21, "h_s", 0));
    }

    @Test
    public void autoPageSetsItsTemperaturesFromTheMenu() {
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        a.findViewById(R.id.radioButtonAuto).performClick();
        assertTrue(shows(a, "16℃"));
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.temp_setting).isVisible());
        Activity setting = menuScreen(a, R.id.temp_setting);
        assertEquals(20, picker(setting, 0).getValue());
        picker(setting, 0).setValue(24);
        setting.findViewById(R.id.buttonDone).performClick();
        returnResult(setting, a);
        assertTrue(device(21, "conf_A", "[0,1,62,24,16]"));
    }

    @Test
    public void k5c5SetTemperatureClampedModeTimerAndDayPlan() {
        ActivityDeviceThermostatSocketK5C5 a = open(ActivityDeviceThermostatSocketK5C5.class, 31);
        assertTrue(shows(a, a.getString(R.string.mode_constant_temperature)));
        NumberPicker temp = a.findViewById(R.id.horizontalPickerView);
        assertTrue(waitFor(temp::isEnabled));
        NumberPicker.OnValueChangeListener pick = ReflectionHelpers.getField(temp, "mOnValueChangeListener");
        pick.onValueChange(temp, 23, 40);
        assertTrue(device(31, "set_temp", 35));
        a.findViewById(R.id.buttonMode).performClick();
        assertTrue(device(31, "mode", 1));

        Activity timer = menuScreen(a, R.id.timerOff);
        picker(timer, 0).setValue(2);
        picker(timer, 1).setValue(20);
        timer.findViewById(R.id.buttonDone).performClick();
        returnResult(timer, a);
        assertTrue(device(31, "timer_off_setting", 20 << 8 | 2));

        Activity plan = menuScreen(a, R.id.dayPlan);
        picker(plan, 7).setValue(25);
        plan.findViewById(R.id.buttonDone).performClick();
        returnResult(plan, a);
        assertTrue(waitFor(() -> CloudServer.status(sn(31)).optJSONArray("day_plan").optInt(7) == 25));
    }

    @Test
    public void acSocketLearnsTheRemoteToAResult() throws Exception {
        ActivityDeviceAirConditionerSocketKP5C1 a = open(ActivityDeviceAirConditionerSocketKP5C1.class, 27);
        assertTrue(shows(a, "27℃"));
        a.findViewById(R.id.buttonMode).performClick();
        assertTrue(device(27, "mode", 24 + 16));
        Activity learning = menuScreen(a, R.id.remote_learning);
        assertTrue(device(27, "ir_study", 1));
        CloudServer.setStatus(sn(27), new JSONObject("{\"ir_study\": 2, \"ir_lib_pp\": \"GREE\", \"ir_lib_xh\": \"YB0F2\","
                + " \"ir_result\": [{\"ir_lib_pp\": \"GREE\", \"ir_lib_xh\": \"YB0F2\", \"match\": 90}]}"));
        // Learned: the screen shows the brand the device reports and the dialog offers to finish.
        assertTrue(shows(learning, "YB0F2"));
        View finish = ShadowDialog.getLatestDialog().findViewById(R.id.buttonFinishLearning);
        finish.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> learning.getSharedPreferences("RemoteControl", 0).getString("remote", "").contains("YB0F2")));
    }

    @Test
    public void acBrandAndModelChosenByHand() {
        ActivityDeviceAirConditionerSocketKP5C1 a = open(ActivityDeviceAirConditionerSocketKP5C1.class, 27);
        Activity learning = menuScreen(a, R.id.remote_learning);
        learning.findViewById(R.id.textManual).performClick();
        Activity brands = launch(ActivityDeviceAirConditionerSocketKP5C1ChooseBrand.class, nextStarted(learning));
        RecyclerView grid = brands.findViewById(R.id.chooseRecycler);
        // Haier, once the IR library has arrived.
        assertTrue(waitFor(() -> {
            RecyclerView.ViewHolder haier = grid.findViewHolderForAdapterPosition(2);
            if (haier != null) {
                haier.itemView.performClick();
            }
            return shadowOf(brands).peekNextStartedActivity() != null;
        }));
        Activity models = launch(ActivityDeviceAirConditionerSocketKP5C1ChooseModel.class, nextStarted(brands));
        ListView list = models.findViewById(R.id.chooseRecycler);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        returnResult(models, brands);
        returnResult(brands, learning);
        assertTrue(device(27, "ir_lib_pp", "Haier"));
        assertTrue(device(27, "ir_lib_xh", "KFR-35"));
    }

    @Test
    public void energyScreenShowsPowerAndEnergyAndSetsThePowerLimit() {
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        Activity energy = menuScreen(a, R.id.electricity);
        assertTrue(shows(energy, "900"));
        assertTrue(shows(energy, "43.21"));
        shadowOf(energy).clickMenuItem(R.id.select_info_op);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.setPower).performClick();
        Activity power = launch(ActivityDeviceThermostatSetPower.class, nextStarted(energy));
        picker(power, 0).setValue(1500);
        power.findViewById(R.id.buttonDone).performClick();
        assertTrue(device(21, "max_P", 1500));
    }
}
