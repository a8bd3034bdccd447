/*
 * Drives the socket-style device screens through Robolectric against the CloudServer. Each test
 * opens the screen for a seeded serial, presses its buttons, menus and pickers, then checks the
 * text the screen shows and the values the CloudServer stores for that serial. Serials are built
 * from a device type number by sn, and open pairs that serial with openRow. Setting screens
 * reached from a menu are run by menuScreen. Where a child screen must report to its parent, the
 * test calls done on the parent before checking the CloudServer. Checks go through shows, stored
 * and waitFor, which poll rather than read once.
 */
package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The socket, thermostat-socket, AC-socket, energy and alarm screens opened from the device
 * centre's rows after the phone login, on the stand-in's seeded devices.
 */
public class SocketScreensTest extends AppTestCase {

    /**
     * Opens the screen from the row of the seeded device of this type; type 21 opens the row for
     * serial XF2100000001.
     */
    private static <T extends Activity> T open(Class<T> cls, int type) {
        return openRow(cls, sn(type));
    }

    private static String sn(int type) {
        // The type is zero-padded to two digits, so type 6 gives XF0600000001 and type 31 gives
        // XF3100000001; a type above 99 would make the serial longer than twelve characters.
        return String.format("XF%02d00000001", type);
    }

    @Test
    public void socketShowsItsReadingsAndSwitchesOff() {
        // One logged-in device centre serves both rows, so the second screen opens from the same
        // list as the first.
        ActivityAppDeviceCenter center = loggedInCenter();
        ActivityDeviceSocket a = openRow(center, ActivityDeviceSocket.class, sn(6));
        // Each reading is formatted through the same string resources the screen uses, so the
        // check follows the resource text rather than a fixed literal; the seeded readings are
        // 220, 1.5 and 330.
        assertTrue(shows(a, a.getString(R.string.text_transform_string_int_voltage, a.getString(R.string.lable_status_voltage), 220)));
        assertTrue(shows(a, a.getString(R.string.text_transform_string_float_two_current, a.getString(R.string.Electric), 1.5F)));
        assertTrue(shows(a, a.getString(R.string.text_transform_string_int_power, a.getString(R.string.label_status_power), 330)));
        // A single press of the power button is expected to store k_close as true and then show
        // the off label.
        a.findViewById(R.id.buttonPower).performClick();
        assertTrue(stored(sn(6), "k_close", true));
        assertTrue(shows(a, a.getString(R.string.label_status_off)));

        // KP4 and KP8 report no metering: the same screen without the readings.
        ActivityDeviceSocketKP4 kp4 = openRow(center, ActivityDeviceSocketKP4.class, sn(8));
        assertTrue(shows(kp4, kp4.getString(R.string.label_status_socket_on)));
        // GONE rather than INVISIBLE: on this screen the voltage row takes up no space at all.
        assertEquals(View.GONE, kp4.findViewById(R.id.textViewVoltage).getVisibility());
    }

    /** Starts the screen the menu item opens, finishes it through its own controls, hands its result back. */
    private static Activity menuScreen(Activity a, int item) {
        // The menu click must come first, because the started-activity queue read next holds
        // nothing until the menu handler starts the child screen.
        shadowOf(a).clickMenuItem(item);
        return follow(nextStarted(a));
    }

    /** The n-th number picker of a value-setting screen. */
    private static NumberPicker picker(Activity a, int n) {
        // Children of linearRows alternate and the pickers sit at odd indexes, so n = 0 reads
        // child 1 and n = 7 reads child 15; the cast fails if anything else sits there.
        return (NumberPicker) ((LinearLayout) a.findViewById(R.id.linearRows)).getChildAt(2 * n + 1);
    }

    @Test
    public void thermostatSocketRefusesControlWhileLockedThenPowersOn() {
        // Serial XF2100000001, which the test expects to start key-locked with 19℃ showing.
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        // Waiting for the reading first makes sure the status has loaded before any button is
        // pressed.
        assertTrue(shows(a, "19℃"));
        a.findViewById(R.id.buttonPower).performClick();
        // While the screen is locked, the power press is refused with a toast instead of sending a
        // command.
        assertEquals(a.getString(R.string.text_thermostat_socket_lock_msg), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.buttonLock).performClick();
        assertTrue(shows(a, "19℃"));
        assertEquals(a.getString(R.string.text_thermostat_socket_open_lock_msg), ShadowToast.getTextOfLatestToast());
        // Before the unlocked power press, conf_M[0] is still 0, so the later change to 1 can only
        // come from that press.
        assertEquals(0, CloudServer.status(sn(21)).optJSONArray("conf_M").optInt(0));
        a.findViewById(R.id.buttonPower).performClick();
        // This is polled because the write reaches the CloudServer after the click returns.
        assertTrue(waitFor(() -> CloudServer.status(sn(21)).optJSONArray("conf_M").optInt(0) == 1));
    }

    @Test
    public void alarmLimitsPastTheirRangeAreClampedAndSent() {
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        assertTrue(shows(a, "19℃"));
        Activity alarm = menuScreen(a, R.id.alarm_setting);
        EditText power = alarm.findViewById(R.id.editP);
        // The field opens with the current limit of 2000, and typing 5000 is cut back to 2200 at
        // once, in the field itself.
        assertEquals("2000", power.getText().toString());
        power.setText("5000");
        assertEquals("2200", power.getText().toString());
        // Below the 65 minimum, and still in the field when OK is pressed.
        ((EditText) alarm.findViewById(R.id.editTemp)).setText("40");
        alarm.findViewById(R.id.buttonOk).performClick();
        // The stored limits are checked only after the parent has been given the alarm screen's
        // finished result.
        done(a, alarm.getIntent(), alarm);
        assertTrue(stored(sn(21), "max_P", 2200));
        // The value 40 is raised to 65 when OK is pressed, whereas 5000 had already been cut to
        // 2200 while typing.
        assertTrue(stored(sn(21), "max_temp_i", 65));
    }

    @Test
    public void alarmMessagesAreReadAndCleared() throws Exception {
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        assertTrue(shows(a, "19℃"));
        // Setting h_s to 3 after the screen has loaded is what makes the message list show code
        // E3.
        CloudServer.setStatus(sn(21), new JSONObject().put("h_s", 3));
        Activity messages = menuScreen(a, R.id.alarm_msg);
        assertTrue(shows(messages, "E3"));
        messages.findViewById(R.id.buttonDel).performClick();
        // Deletion waits on a confirmation dialog, so nothing is cleared until confirm presses OK.
        confirm();
        done(a, messages.getIntent(), messages);
        // Clearing the messages writes h_s back to 0.
        assertTrue(stored(sn(21), "h_s", 0));
    }

    @Test
    public void autoPageSetsItsTemperaturesFromTheMenu() {
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        // Switching to the auto page is expected to show 16℃.
        a.findViewById(R.id.radioButtonAuto).performClick();
        assertTrue(shows(a, "16℃"));
        // The menu is built by hand and create is called before prepare, so prepare sees the items
        // that create added.
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.temp_setting).isVisible());
        Activity setting = menuScreen(a, R.id.temp_setting);
        // The first picker opens on the stored 20; after 24 is chosen, conf_A is expected to hold
        // 24 in its fourth slot.
        assertEquals(20, picker(setting, 0).getValue());
        picker(setting, 0).setValue(24);
        setting.findViewById(R.id.buttonDone).performClick();
        done(a, setting.getIntent(), setting);
        assertTrue(stored(sn(21), "conf_A", "[0,1,62,24,16]"));
    }

    @Test
    public void k5c5SetTemperatureClampedModeTimerAndDayPlan() {
        ActivityDeviceThermostatSocketK5C5 a = open(ActivityDeviceThermostatSocketK5C5.class, 31);
        assertTrue(shows(a, a.getString(R.string.mode_constant_temperature)));
        NumberPicker temp = a.findViewById(R.id.horizontalPickerView);
        // The picker stays disabled until the status arrives, so the test waits before changing
        // it.
        assertTrue(waitFor(temp::isEnabled));
        // NumberPicker.setValue does not call the value-change listener, so the screen's listener
        // is read from the private field and called directly, with old value 23 and new value 40.
        NumberPicker.OnValueChangeListener pick = ReflectionHelpers.getField(temp, "mOnValueChangeListener");
        pick.onValueChange(temp, 23, 40);
        // The new value 40 lies past the top of the range and is stored as 35.
        assertTrue(stored(sn(31), "set_temp", 35));
        a.findViewById(R.id.buttonMode).performClick();
        assertTrue(stored(sn(31), "mode", 1));

        Activity timer = menuScreen(a, R.id.timerOff);
        picker(timer, 0).setValue(2);
        picker(timer, 1).setValue(20);
        timer.findViewById(R.id.buttonDone).performClick();
        done(a, timer.getIntent(), timer);
        // Picker 0 set to 2 and picker 1 set to 20 pack into one value as 20 << 8 | 2 = 5122: the
        // second picker goes in the high byte and the first in the low byte.
        assertTrue(stored(sn(31), "timer_off_setting", 20 << 8 | 2));

        Activity plan = menuScreen(a, R.id.dayPlan);
        // Picker 7 feeds index 7 of day_plan, which is polled for 25 because the plan reaches the
        // CloudServer after the click.
        picker(plan, 7).setValue(25);
        plan.findViewById(R.id.buttonDone).performClick();
        done(a, plan.getIntent(), plan);
        assertTrue(waitFor(() -> CloudServer.status(sn(31)).optJSONArray("day_plan").optInt(7) == 25));
    }

    @Test
    public void acSocketLearnsTheRemoteToAResult() throws Exception {
        ActivityDeviceAirConditionerSocketKP5C1 a = open(ActivityDeviceAirConditionerSocketKP5C1.class, 27);
        // 27℃ is the seeded reading for serial XF2700000001.
        assertTrue(shows(a, "27℃"));
        a.findViewById(R.id.buttonMode).performClick();
        // A single mode press is expected to store 40, written here as 24 + 16.
        assertTrue(stored(sn(27), "mode", 24 + 16));
        Activity learning = menuScreen(a, R.id.remote_learning);
        // Opening the learning screen is enough on its own to store ir_study 1.
        assertTrue(stored(sn(27), "ir_study", 1));
        // The CloudServer status changes to ir_study 2 with a brand, a model and one matching
        // result, and the open learning screen is expected to pick this up.
        CloudServer.setStatus(sn(27), new JSONObject("{\"ir_study\": 2, \"ir_lib_pp\": \"GREE\", \"ir_lib_xh\": \"YB0F2\","
                + " \"ir_result\": [{\"ir_lib_pp\": \"GREE\", \"ir_lib_xh\": \"YB0F2\", \"match\": 90}]}"));
        // Learned: the screen shows the brand the device reports and the dialog offers to finish.
        assertTrue(shows(learning, "YB0F2"));
        View finish = ShadowDialog.getLatestDialog().findViewById(R.id.buttonFinishLearning);
        finish.performClick();
        // The finish press is checked through the RemoteControl preferences, polled until the
        // remote entry contains the model; if that never happens, the latest toast becomes the
        // failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(() -> learning.getSharedPreferences("RemoteControl", 0).getString("remote", "").contains("YB0F2")));
    }

    @Test
    public void acBrandAndModelChosenByHand() {
        ActivityDeviceAirConditionerSocketKP5C1 a = open(ActivityDeviceAirConditionerSocketKP5C1.class, 27);
        Activity learning = menuScreen(a, R.id.remote_learning);
        learning.findViewById(R.id.textManual).performClick();
        // Choosing by hand starts the brand grid, which is launched from the intent the learning
        // screen started.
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
        // The first model row is clicked through the adapter's own view for position 0, and it is
        // expected to be KFR-35.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Results go back innermost first, from models to brands and then from brands to learning,
        // before the CloudServer is checked.
        done(brands, models.getIntent(), models);
        done(learning, brands.getIntent(), brands);
        assertTrue(stored(sn(27), "ir_lib_pp", "Haier"));
        assertTrue(stored(sn(27), "ir_lib_xh", "KFR-35"));
    }

    @Test
    public void energyScreenShowsPowerAndEnergyAndSetsThePowerLimit() {
        ActivityDeviceThermostatSocket a = open(ActivityDeviceThermostatSocket.class, 21);
        Activity energy = menuScreen(a, R.id.electricity);
        // 900 and 43.21 are the power and energy values the screen must show.
        assertTrue(shows(energy, "900"));
        assertTrue(shows(energy, "43.21"));
        shadowOf(energy).clickMenuItem(R.id.select_info_op);
        // The menu item opens a popup window, found as the latest one through the application
        // shadow; its setPower entry starts the power screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.setPower).performClick();
        Activity power = launch(ActivityDeviceThermostatSetPower.class, nextStarted(energy));
        picker(power, 0).setValue(1500);
        power.findViewById(R.id.buttonDone).performClick();
        // No done call comes before this check: pressing done on the power screen alone is
        // expected to store max_P 1500.
        assertTrue(stored(sn(21), "max_P", 1500));
    }
}
