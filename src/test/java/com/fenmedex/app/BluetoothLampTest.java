package com.fenmedex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenmedex.standin.BleLamp;
import com.fenmedex.xinfeng.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = BleLamp.LampGatt.class)
public class BluetoothLampTest extends AppTestCase {

    private BleLamp lamp;

    @Before
    public void lampInRange() {
        // This address and name are exactly what the scan list row must show in openLamp.
        lamp = BleLamp.start("C8:FD:19:00:00:01", "LED Lamp");
    }

    /** From the start, the device centre's drawer opens the scan screen; it lists the lamp (again after a stop and a new start, which clear the list), and tapping it opens the lamp screen, which connects. */
    private ActivityColorLamp openLamp() {
        ActivityAppDeviceCenter center = launch(ActivityAppDeviceCenter.class, loginAsGuest());
        center.mNavigationView.getMenu().performIdentifierAction(R.id.nav_bluetooth, 0);
        ActivityAppBluetoothConfig scan = launch(ActivityAppBluetoothConfig.class, nextStarted(center));
        // The lamp advertises only after the scan screen is open, so this advert is what the
        // running scan picks up.
        lamp.advertise();
        ListView list = scan.findViewById(R.id.listDevice);
        waitFor(() -> list.getCount() == 1);
        // Two clicks stop and restart the scan, which empties the list straight away, as the next
        // line checks without waiting.
        click(scan, R.id.startConfig);
        click(scan, R.id.startConfig);
        assertEquals(0, list.getCount());
        // The cleared list needs a fresh advert before the lamp can appear in it again.
        lamp.advertise();
        waitFor(() -> list.getCount() == 1);
        // Each row shows the lamp's name on one line and its address on the next.
        assertEquals("LED Lamp\nC8:FD:19:00:00:01\n", texts(list.getAdapter().getView(0, null, list)));
        shadowOf(list).performItemClick(0);
        return launch(ActivityColorLamp.class, nextStarted(scan));
    }

    private ActivityAppBluetooth3 openTabs(int tab) {
        ActivityColorLamp colorLamp = openLamp();
        // Menu item 0 on the lamp screen opens the tabbed screen; the tests use tab 0 for timers,
        // 1 for the scene grid and 3 for the set tab.
        shadowOf(colorLamp).clickMenuItem(0);
        ActivityAppBluetooth3 tabs = launch(ActivityAppBluetooth3.class, nextStarted(colorLamp));
        tabs.buttonTab.get(tab).performClick();
        // Runs the looper so the chosen tab's views exist before the caller looks them up.
        waitFor(() -> true);
        return tabs;
    }

    @Test
    public void scanOpenAndSetColour() {
        ActivityColorLamp colorLamp = openLamp();
        // The lamp's clock was unset (timer bytes 0), so connecting wrote the phone's time to it.
        assertEquals(7, lamp.written(BleLamp.TIMER)[0]);
        View wheel = colorLamp.findViewById(R.id.colorPicker);
        // The right edge of the wheel is hue 0: red, at the full saturation bar, white 0.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, wheel.getWidth(), wheel.getHeight() / 2f, 0));
        // The lamp receives four bytes: 0xFF for red and zero for the rest.
        assertArrayEquals(new byte[]{(byte) 0xFF, 0, 0, 0}, lamp.written(BleLamp.COLOR));
    }

    @Test
    public void saveAScene() {
        ActivityAppBluetooth3 tabs = openTabs(1);
        GridView grid = tabs.findViewById(R.id.gridView);
        // The grid's last item adds a scene, which takes the grid from one child to two.
        shadowOf(grid).performItemClick(grid.getCount() - 1);
        waitFor(() -> grid.getChildCount() == 2);
        // The new scene's menu, its colour: red, the right edge of the wheel.
        grid.getChildAt(0).performLongClick();
        // The long-press dialog holds a NavigationView, and its menu is reached through the parent
        // of design_navigation_view.
        View menu = ShadowDialog.getLatestDialog().findViewById(R.id.design_navigation_view);
        ((NavigationView) menu.getParent()).getMenu().performIdentifierAction(R.id.item_color_picker, 0);
        Dialog colour = ShadowDialog.getLatestDialog();
        View wheel = colour.findViewById(R.id.color_picker);
        // Waits for layout, since before it the width is 0 and a touch at x = width would not land
        // on the wheel's right edge.
        waitFor(() -> wheel.getWidth() > 0);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, wheel.getWidth(), wheel.getHeight() / 2f, 0));
        colour.findViewById(android.R.id.button1).performClick();
        // Switching to another tab and back rebuilds the grid, so the count below comes from the
        // saved scenes.
        tabs.buttonTab.get(2).performClick();
        tabs.buttonTab.get(1).performClick();
        waitFor(() -> true);
        GridView reopened = tabs.findViewById(R.id.gridView);
        // Two items: the saved scene plus the add item.
        assertEquals(2, reopened.getCount());
        shadowOf(reopened).performItemClick(0);
        assertArrayEquals(new byte[]{(byte) 0xFF, 0, 0, 0}, lamp.written(BleLamp.COLOR));
    }

    /** The party mode sends its colour, and a tap works on a grid longer than the screen. */
    @Test
    public void screenModesAndAFullGrid() {
        ActivityAppBluetooth3 tabs = openTabs(1);
        tabs.findViewById(R.id.imageParty).performClick();
        assertArrayEquals(new byte[]{(byte) 0xDD, 0x55, 0x55, 0}, lamp.written(BleLamp.COLOR));
        GridView grid = tabs.findViewById(R.id.gridView);
        // Thirty presses of the add item make more scenes than the grid lays out at once.
        for (int i = 0; i < 30; i++) {
            shadowOf(grid).performItemClick(grid.getCount() - 1);
        }
        waitFor(() -> true);
        // Fewer children than items proves the grid is longer than the screen.
        assertTrue(grid.getChildCount() < grid.getCount());
        shadowOf(grid).performItemClick(0);
        // Item 0 is a scene added without picking a colour, and tapping it writes four zero bytes.
        assertArrayEquals(new byte[]{0, 0, 0, 0}, lamp.written(BleLamp.COLOR));
    }

    /** 定时开 and 定时关, both on, are still on when the set tab opens again. */
    @Test
    public void setTabKeepsBothTimerSwitches() {
        ActivityAppBluetooth3 tabs = openTabs(3);
        tabs.findViewById(R.id.switchOpen).performClick();
        tabs.findViewById(R.id.switchClose).performClick();
        // Leaving the set tab and returning must keep the switches as they were.
        tabs.buttonTab.get(2).performClick();
        tabs.buttonTab.get(3).performClick();
        waitFor(() -> true);
        assertTrue(((CompoundButton) tabs.findViewById(R.id.switchOpen)).isChecked());
        // The lamp's TIMER write has byte 9 at 1 after switchClose was turned on.
        assertEquals(1, lamp.written(BleLamp.TIMER)[9]);
    }

    @Test
    public void setAndDeleteATimer() {
        ActivityAppBluetooth3 tabs = openTabs(0);
        // The colour picker's RGB/RGBW menu goes with its tab.
        assertFalse(((Toolbar) tabs.findViewById(R.id.tb)).getMenu().hasVisibleItems());
        // The row at child index 1 is the one saved to and deleted from the lamp's slot 1.
        View row = ((LinearLayout) tabs.findViewById(R.id.listTimer)).getChildAt(1);
        row.findViewById(R.id.textSave).performClick();
        assertEquals((byte) 0xA1, lamp.slot(1)[0]);
        assertEquals(1, lamp.slot(1)[1]);
        assertEquals(tabs.getString(R.string.text_bluetooth_save_success_timer), ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.textDelete).performClick();
        assertNull(lamp.slot(1));
        assertEquals(tabs.getString(R.string.text_bluetooth_delete_success_timer), ShadowToast.getTextOfLatestToast());
    }

    /** Sets clock 1 to 08:00, as its picker opens, to switch on, and 定时开 on; opened again, the screen shows what the lamp holds. */
    @Test
    public void setItsClock() {
        ActivityColorLamp colorLamp = openLamp();
        colorLamp.findViewById(R.id.buttonClock).performClick();
        // The clock screen is started for a result, and its request intent is kept so the reply
        // can be delivered at receiveResult.
        Intent clockIntent = shadowOf(colorLamp).getNextStartedActivityForResult().intent;
        ActivityColorLampSettingClock clock = launch(ActivityColorLampSettingClock.class, clockIntent);
        clock.findViewById(R.id.setTime1).performClick();
        TimePicker picker = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.timeStart);
        assertEquals("08:00", String.format("%02d:%02d", picker.getHour(), picker.getMinute()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        clock.findViewById(R.id.radioButtonOpen1).performClick();
        clock.findViewById(R.id.switchOpen).performClick();
        clock.findViewById(R.id.buttonOk).performClick();
        // After buttonOk, a second dialog asks which clocks to apply; only clock 1 is ticked.
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        pick.findViewById(R.id.checkBoxClock1).performClick();
        pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        // The clock screen answers with its own result code 18, not RESULT_OK, and the lamp screen
        // is handed the same code.
        assertEquals(18, shadowOf(clock).getResultCode());
        Intent result = shadowOf(clock).getResultIntent();
        shadowOf(colorLamp).receiveResult(clockIntent, 18, result);
        // The lamp's CLOCK write is exactly the clock1 bytes carried in the result.
        assertArrayEquals(result.getByteArrayExtra("clock1"), lamp.written(BleLamp.CLOCK));
        // With 定时开 on, the lamp's TIMER write has byte 8 at 1.
        assertEquals(1, lamp.written(BleLamp.TIMER)[8]);
        colorLamp.findViewById(R.id.buttonClock).performClick();
        // Opened again, the clock screen fills its fields from what the lamp holds, so the asserts
        // below read back those bytes.
        clock = launch(ActivityColorLampSettingClock.class, shadowOf(colorLamp).getNextStartedActivityForResult().intent);
        assertEquals("08:00", ((TextView) clock.findViewById(R.id.textTime1)).getText().toString());
        assertTrue(((CompoundButton) clock.findViewById(R.id.switchOpen)).isChecked());
        assertTrue(((CompoundButton) clock.findViewById(R.id.radioButtonOpen1)).isChecked());
    }
}
