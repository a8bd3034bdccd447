package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.db.DeviceDao;
import com.fenmedex.app.util.Updater.CircleProgressBar;
import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.TimeZone;

/** The device centre from the program's start (launcher -> login -> centre) against the cloud stand-in. */
public class DeviceCenterTest extends AppTestCase {

    private static final String SOCKET = "XF0600000001";

    @Test
    public void listsSeededDevicesAndGroupsWithTitlesAndStatuses() {
        // The group title and a device serial both appear in the list text straight away. The
        // status line appears only once the row's status reply has been handled, so it is polled.
        ActivityAppDeviceCenter center = loggedInCenter();
        String shown = texts(center.mRecycle);
        assertTrue(shown, shown.contains("Living room"));
        assertTrue(shown, shown.contains("XF0100000001"));
        assertTrue(waitFor(() -> texts(row(center, "XF0100000001")).contains("温度 24℃ 功率 30W")));
    }

    @Test
    public void pullToRefreshShowsTheNewStatus() throws Exception {
        ActivityAppDeviceCenter center = loggedInCenter();
        assertTrue(waitFor(() -> texts(row(center, SOCKET)).contains("330W")));
        CloudServer.setStatus(SOCKET, new JSONObject().put("key_P", 440));
        // A completed pull calls the layout's refresh listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private in SwipeRefreshLayout, so it is read by reflection and called the
        // way a finished pull gesture would call it.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(center.findViewById(R.id.swipeContainer))).onRefresh();
        assertTrue(waitFor(() -> texts(row(center, SOCKET)).contains("440W")));
    }

    @Test
    public void opensADeviceRowIntoItsControlScreen() {
        ActivityAppDeviceCenter center = loggedInCenter();
        // A plain click on a device row starts its control screen directly, not for a result.
        row(center, SOCKET).performClick();
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals("com.fenmedex.app.ActivityDeviceSocket", started.getComponent().getClassName());
        // The screen receives the serial twice: as the "sn" string and inside the "device" parcel.
        assertEquals(SOCKET, started.getStringExtra("sn"));
        assertEquals(SOCKET, ((DeviceParcel) started.getParcelableExtra("device")).sn);
    }

    @Test
    public void guestAddsADeviceAfterAnEmptyIdIsRefused() {
        // A guest has no devices, so the centre shows the linearLayoutJump prompt instead of rows,
        // and it is polled until visible.
        ActivityAppDeviceCenter center = (ActivityAppDeviceCenter) follow(loginAsGuest());
        assertTrue(waitFor(() -> center.linearLayoutJump.getVisibility() == View.VISIBLE));
        center.findViewById(R.id.linearLayoutJump).performClick();
        Intent request = shadowOf(center).getNextStartedActivity();
        Activity add = follow(request);
        // Pressing add with the ID field empty must not add anything. The refusal appears as the
        // field's error text.
        add.findViewById(R.id.buttonAdd).performClick();
        EditText id = ((TextInputLayout) add.findViewById(R.id.inputLayoutDeviceID)).getEditText();
        assertEquals(add.getString(R.string.msg_error_cannot_be_empty), id.getError());
        id.setText(SOCKET);
        ((EditText) add.findViewById(R.id.existDevicePasswd)).setText("123456");
        // A wait whose condition holds at once. It only gives pending work a turn before the
        // second press.
        waitFor(() -> true);
        add.findViewById(R.id.buttonAdd).performClick();
        // The device is counted as added once it exists in the local store, not when the screen
        // closes.
        assertTrue(waitFor(() -> DeviceDao.exists(add, SOCKET)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        done(center, request, add);
        // The centre is resumed by hand, as if it came back on screen. This is what makes it
        // reload its list, which then holds exactly one row.
        center.onResume(); // back on screen
        assertTrue(waitFor(() -> center.mRecycle.getAdapter().getItemCount() == 1));
    }

    @Test
    public void renamesADevice() {
        ActivityAppDeviceCenter center = loggedInCenter();
        Activity modify = menu(center, SOCKET, 0);
        ((EditText) modify.findViewById(R.id.inputLayoutDeviceName)).setText("Kettle");
        modify.findViewById(R.id.modifyExistDeviceBtn).performClick();
        // The rename screen was started for a result, so its request intent is taken from the
        // for-result queue and the result is sent back into the centre.
        done(center, shadowOf(center).getNextStartedActivityForResult().intent, modify);
        assertTrue(texts(row(center, SOCKET)).contains("Kettle"));
    }

    @Test
    public void changesADevicePassword() {
        ActivityAppDeviceCenter center = loggedInCenter();
        Activity modify = menu(center, SOCKET, 1);
        ((EditText) modify.findViewById(R.id.existDeviceOldPasswd)).setText("123456");
        ((EditText) modify.findViewById(R.id.existDeviceNewPasswd)).setText("654321");
        ((EditText) modify.findViewById(R.id.existDeviceReNewPasswd)).setText("654321");
        modify.findViewById(R.id.modifyExistDeviceBtn).performClick();
        done(center, shadowOf(center).getNextStartedActivityForResult().intent, modify);
        assertEquals("654321", DeviceDao.getDevice(center, SOCKET).password);
        // The row's screen gets the new password for its next command.
        row(center, SOCKET).performClick();
        assertEquals("654321", ((DeviceParcel) shadowOf(center).getNextStartedActivity().getParcelableExtra("device")).password);
    }

    @Test
    public void theNextLoginWithinTheHourKeepsTheWeather() {
        ActivityAppDeviceCenter first = loggedInCenter();
        // "--" is the temperature text before the weather arrives. The first centre must show a
        // real value before the second login is compared.
        assertTrue(waitFor(() -> !"--".contentEquals(first.mTextViewTemp.getText())));
        ActivityAppDeviceCenter next = loggedInCenter();
        // Temperature and city are compared as one string, so a change in either fails the test.
        assertEquals(first.mTextViewTemp.getText() + " " + first.mTextViewCity.getText(),
                next.mTextViewTemp.getText() + " " + next.mTextViewCity.getText());
    }

    @Test
    public void unbindsADevice() {
        ActivityAppDeviceCenter center = loggedInCenter();
        // Unbinding opens no screen. The test polls until the adapter no longer finds the serial,
        // then checks the local store.
        menu(center, SOCKET, 2);
        assertTrue(waitFor(() -> ((RecyclerAdapter) center.mRecycle.getAdapter()).indexOfItem(SOCKET) < 0));
        assertFalse(DeviceDao.exists(center, SOCKET));
    }

    @Test
    public void opensADevicesDetailInfo() {
        ActivityAppDeviceCenter center = loggedInCenter();
        // The detail screen shows the wifi rows of an online device: wait for the row's status.
        assertTrue(waitFor(() -> ((RecyclerAdapter) center.mRecycle.getAdapter()).getStatus(SOCKET).length() > 0));
        Activity info = menu(center, SOCKET, 3);
        assertTrue(waitFor(() -> texts(info.getWindow().getDecorView()).contains("standin-wifi")));
    }

    @Test
    public void setsAPowerOnTimerThatReopensAsSet() {
        // At UTC+5:30 Monday 05:00 is Sunday 23:30 UTC (1410 minutes, Sunday's bit), the unset off entry 18:30 UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The default time zone is process-wide. The finally block resets it so later tests run in
        // the normal zone.
        try {
            ActivityAppDeviceCenter center = loggedInCenter();
            // The timer screen is taken from the next started activity after the menu pick, not
            // from menu's return value.
            menu(center, SOCKET, 4);
            Intent request = nextStarted(center);
            Activity timer = follow(request);
            click(timer, R.id.viewTimerPowerOn);
            Intent detailRequest = nextStarted(timer);
            Activity detail = follow(detailRequest);
            ((TimePicker) detail.findViewById(R.id.timePicker)).setHour(5);
            ((TimePicker) detail.findViewById(R.id.timePicker)).setMinute(0);
            click(detail, R.id.tableRowDay);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            confirm();
            click(detail, R.id.buttonOk);
            done(timer, detailRequest, detail);
            // The power-on switch is turned on only after the time and day are set.
            click(timer, R.id.switchPowerOnTimer);
            click(timer, R.id.buttonDone);
            // The centre was recreated while the timer screen was open.
            Bundle state = new Bundle();
            // The centre's state is saved, and a new centre is built from it. The timer screen's
            // result is then delivered to that recreated instance instead of the original one.
            InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(center, state);
            done(Robolectric.buildActivity(ActivityAppDeviceCenter.class, center.getIntent()).setup(state).get(), request, timer);
            // Expected payload: 1410 << 16 is 92405760, plus 32768, 256 and 1, which gives
            // 92438785. The off entry is 1110 << 16, 72744960, where 1110 minutes is 18:30 UTC,
            // midnight local time.
            assertTrue(stored(SOCKET, "timer_set", "[" + (1410 << 16 | 1 << 8 | 1 << 15 | 1) + "," + (1110 << 16) + "]"));
            menu(center, SOCKET, 4);
            Activity reopened = follow(nextStarted(center));
            // On reopening, the stored UTC value must be converted back to local 05:00 on Monday,
            // and the switch must still be on.
            assertTrue(shows(reopened, "05:00\n一 \n"));
            assertTrue(((CompoundButton) reopened.findViewById(R.id.switchPowerOnTimer)).isChecked());
        } finally {
            TimeZone.setDefault(null);
        }
    }

    @Test
    public void upgradesADeviceTo100() {
        ActivityAppDeviceCenter center = loggedInCenter();
        View icon = row(center, SOCKET).findViewById(R.id.imageUpgrade);
        // The upgrade icon shows only once the row knows of a newer firmware, so it is polled.
        assertTrue(waitFor(() -> icon.getVisibility() == View.VISIBLE));
        icon.performClick();
        Intent request = shadowOf(center).getNextStartedActivityForResult().intent;
        Activity upgrade = follow(request);
        CircleProgressBar bar = upgrade.findViewById(R.id.circleProgressBar);
        upgrade.findViewById(R.id.buttonUpgrade).performClick();
        assertTrue(waitFor(() -> bar.getProgress() == 100));
        // After the bar reaches 100, a second press must bring up a new dialog. The dialog shown
        // before that press is kept so the new one can be told apart.
        Dialog before = ShadowDialog.getLatestDialog();
        upgrade.findViewById(R.id.buttonUpgrade).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
        confirm();
        done(center, request, upgrade);
        // Once the upgrade has finished and the result has returned, the row no longer offers an
        // upgrade.
        assertTrue(row(center, SOCKET).findViewById(R.id.imageUpgrade).getVisibility() != View.VISIBLE);
    }

    @Test
    public void renamesAGroupFromItsRow() {
        ActivityAppDeviceCenter center = loggedInCenter();
        String groupId = "1";
        // Long-pressing a group row, unlike a device row, starts its rename screen directly for a
        // result, with the group's id as the "groupId" extra.
        row(center, groupId).performLongClick();
        Intent request = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(groupId, request.getStringExtra("groupId"));
        Activity modify = follow(request);
        ((EditText) modify.findViewById(R.id.inputLayoutGroupName)).setText("Hall");
        modify.findViewById(R.id.modifyExistGroupBtn).performClick();
        done(center, request, modify);
        assertTrue(texts(row(center, groupId)).contains("Hall"));
    }

    /** Long-press on a device row and the menu's item; returns the screen it opens, if any. */
    private static Activity menu(ActivityAppDeviceCenter center, String sn, int item) {
        // Opens the row's menu dialog.
        row(center, sn).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        Intent next = shadowOf(center).getNextStartedActivity();
        // Items that start no screen, such as unbind, return null. A screen started later, as with
        // the timer, is left in the queue for the caller.
        return next == null ? null : follow(next);
    }
}
