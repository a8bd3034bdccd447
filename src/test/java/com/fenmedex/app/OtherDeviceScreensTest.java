package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.fenmedex.app.db.AlarmMsgDao;
import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The air cleaner, K9C3 and K1C3 air cleaners, single plants, clothes hanger, door and screen door, curtain,
 * KP11C4 security hub and KP12C1 screens opened from the device centre's rows after the phone login, on the
 * stand-in's seeded devices: each shows its status and a control changes the stand-in's state, which the
 * screen then shows.
 */
public class OtherDeviceScreensTest extends AppTestCase {

    /**
     * Serial of the seeded KP11C4 hub, used by every hub test.
     */
    private static final String HUB = "XF5100000001";

    @Test
    public void airCleanerShowsTemperatureAndPowersOff() {
        ActivityDeviceAirCleaner a = openRow(ActivityDeviceAirCleaner.class, "XF0100000001");
        assertTrue(shows(a, "温度 24℃ 功率 30W"));
        // After the power press, the status text switches to the off label.
        a.findViewById(R.id.buttonPower).performClick();
        assertTrue(shows(a, a.getString(R.string.label_status_off)));
    }

    @Test
    public void airCleanerK9C3ShowsPm25() {
        assertTrue(shows(openRow(ActivityDeviceAirCleanerK9C3.class, "XF3000000001"), "PM2.5 55μg/m³ 室温 23℃"));
    }

    @Test
    public void airCleanerK1C3ShowsTemperatureOnTheK1C2Screen() {
        ActivityDeviceAirCleanerK1C3 a = openRow(ActivityDeviceAirCleanerK1C3.class, "XF3600000001");
        assertTrue(shows(a, "温度 23℃"));
        a.findViewById(R.id.buttonAnion).performClick();
        assertTrue(waitFor(() -> a.findViewById(R.id.buttonAnion).isSelected()));
    }

    @Test
    public void singlePlantsStepsMode() {
        ActivityDeviceSinglePlantsK10C1 a = openRow(ActivityDeviceSinglePlantsK10C1.class, "XF3500000001");
        assertTrue(shows(a, "温度 25℃ 湿度 60%RH 自动模式"));
        // One press moves the mode on from automatic to manual.
        a.findViewById(R.id.buttonMode).performClick();
        assertTrue(shows(a, "手动模式"));
    }

    @Test
    public void clothesHangerMotorAndFunctions() {
        ActivityDeviceClothesHangerK7C2 a = openRow(ActivityDeviceClothesHangerK7C2.class, "XF4400000001");
        assertTrue(shows(a, "停止"));
        // The height button starts the motor moving, from stopped to rising.
        a.findViewById(R.id.buttonHeight).performClick();
        assertTrue(shows(a, "上升"));
        a.findViewById(R.id.buttonAirDry).performClick();
        assertTrue(waitFor(() -> a.findViewById(R.id.buttonAirDry).isSelected()));
    }

    @Test
    public void doorAndScreenDoorOpen() {
        ActivityDeviceDoorAndWindowScreenK11C2 a = openRow(ActivityDeviceDoorAndWindowScreenK11C2.class, "XF4200000001");
        assertTrue(shows(a, "门 关闭 防蚊门 关闭"));
        // Each press changes only its own part of the status line: first the door, then the screen
        // door.
        a.findViewById(R.id.buttonDoor).performClick();
        assertTrue(shows(a, "门 打开 防蚊门 关闭"));
        a.findViewById(R.id.buttonScreen).performClick();
        assertTrue(shows(a, "门 打开 防蚊门 打开"));
    }

    @Test
    public void curtainOpensAndItsTimerIsSet() {
        ActivityDeviceWindowAndCurtainK11C1 a = openRow(ActivityDeviceWindowAndCurtainK11C1.class, "XF4100000001");
        assertTrue(shows(a, "窗帘：50%"));
        a.findViewById(R.id.buttonOpen).performClick();
        assertTrue(shows(a, "窗帘：全开"));

        a.findViewById(R.id.buttonTimer).performClick();
        Intent timerIntent = nextStarted(a);
        ActivitySinglePlantsDeviceK11C1SetTimer timers = launch(ActivitySinglePlantsDeviceK11C1SetTimer.class, timerIntent);
        // The timer list shows one seeded entry as 08:00~17:30 before any change.
        assertTrue(shows(timers, "08:00~17:30"));
        ListView list = timers.findViewById(R.id.mListView);
        // Row 1 opens its editor. Only its start hour is set, to 7, and after the result the row
        // reads 07:00~18:00.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent dialogIntent = nextStarted(timers);
        ActivitySinglePlantsDeviceK11C1SetTimerDialog dialog = launch(ActivitySinglePlantsDeviceK11C1SetTimerDialog.class, dialogIntent);
        ((TimePicker) dialog.findViewById(R.id.timeStart)).setHour(7);
        dialog.findViewById(R.id.buttonOk).performClick();
        // The editor's result is handed to the list screen by hand, as the system would when the
        // editor closes.
        shadowOf(timers).receiveResult(dialogIntent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertTrue(shows(timers, "07:00~18:00"));

        timers.findViewById(R.id.buttonOk).performClick();
        shadowOf(a).receiveResult(timerIntent, Activity.RESULT_OK, shadowOf(timers).getResultIntent());
        // Each poll presses the timer button again and reads the newest started intent. The saved
        // timer counts as stored once the CL_timer2 extra holds hours 7 and 18.
        assertTrue(waitFor(() -> {
            a.findViewById(R.id.buttonTimer).performClick();
            return "[0,7,0,18,0]".equals(shadowOf(a).getNextStartedActivity().getStringExtra("CL_timer2"));
        }));
    }

    @Test
    public void hubListsSubDevicesShowsAndClearsMessagesDeletesOne() throws Exception {
        ActivityDeviceThermostKp11c4 a = openRow(ActivityDeviceThermostKp11c4.class, HUB);
        assertTrue(shows(a, "智能门磁窗"));
        // The door detector raises its alarm on the hub: the hub's message list gets it.
        CloudServer.setStatus(HUB, new JSONObject().put("subdev_status", new JSONArray()
                .put(new JSONObject("{IEEE_addr:'00124B0001A1B2C3', name:'Door', zonetype:21, status:128, conf:1}"))));
        assertTrue(shows(a, "报警"));
        assertTrue(waitFor(() -> AlarmMsgDao.getMessages("00124B0001A1B2C3", a).size() > 0));

        RecyclerView grid = a.findViewById(R.id.recyclerViewProtector);
        // The popup's content view is measured and laid out by hand at 1000x2000, so its texts can
        // be read after a click on the first sensor.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        View popup = a.alarmPopup.getContentView();
        popup.measure(0, 0);
        popup.layout(0, 0, 1000, 2000);
        assertTrue(texts(popup).contains("Door 128"));
        // Clearing and confirming removes every stored message for that address.
        popup.findViewById(R.id.clean).performClick();
        confirm();
        assertEquals(0, AlarmMsgDao.getMessages("00124B0001A1B2C3", a).size());
        a.alarmPopup.dismiss();

        // Long-pressing the first sensor and confirming deletes it, which leaves the sensor grid
        // empty.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        confirm();
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 0));
    }

    @Test
    public void hubReadsItsStatusOncePerPollAndArms() throws Exception {
        ActivityDeviceThermostKp11c4 a = openRow(ActivityDeviceThermostKp11c4.class, HUB);
        assertTrue(shows(a, "智能门磁窗"));
        ((SlipButton) a.findViewById(R.id.slipButton)).setChecked(true);
        CloudServer.setStatus(HUB, new JSONObject().put("subdev_status", new JSONArray()
                .put(new JSONObject("{IEEE_addr:'00124B0001A1B2C4', name:'Smoke', zonetype:40, status:0, conf:1}"))));
        // Replies are handled while the clock stands still: no status is read before the next poll.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(texts(a.getWindow().getDecorView()).contains("烟雾感应器"));
        assertTrue(shows(a, "烟雾感应器"));
        assertTrue(waitFor(() -> CloudServer.status(HUB).optInt("armstate") == 1));
    }

    @Test
    public void hubSearchesForAnInfraredDetector() {
        ActivityDeviceThermostKp11c4 a = openRow(ActivityDeviceThermostKp11c4.class, HUB);
        assertTrue(shows(a, "智能门磁窗"));
        shadowOf(a).clickMenuItem(R.id.searchDevice);
        // The type dialog's list is measured and laid out by hand, so that its holders at
        // positions 1 and 5 exist.
        RecyclerView types = a.typeDialog.getWindow().getDecorView().findViewById(R.id.chooseTypeList);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        assertEquals("呼救感应器", texts(types.findViewHolderForAdapterPosition(5).itemView).trim());
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent search = nextStarted(a);
        // Choosing the type at position 1 starts the nearby search with zonetype 13.
        assertEquals(13, search.getIntExtra("zonetype", 0));

        ActivityKP11C4SearchDeviceNearby s = launch(ActivityKP11C4SearchDeviceNearby.class, search);
        s.findViewById(R.id.scan_device).performClick();
        assertTrue(shows(s, "红外感应器"));
    }

    @Test
    public void alarmNumberAddedAndBadNumberRefused() {
        ActivityDeviceThermostKp11c4 hub = openRow(ActivityDeviceThermostKp11c4.class, HUB);
        shadowOf(hub).clickMenuItem(R.id.warnPhone);
        ActivityAlarmPhone a = launch(ActivityAlarmPhone.class, nextStarted(hub));

        a.findViewById(R.id.addItem).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.phoneNum)).setText("13812345678");
        confirm();
        assertTrue(shows(a, "13812345678"));

        // The next dialog's empty number is refused although the last one was valid.
        a.findViewById(R.id.addItem).performClick();
        confirm();
        assertTrue(waitFor(() -> "请输入正确手机号！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void kp12c1ReadingsBuzzerAndOutdoorTemperature() {
        ActivityDeviceThermostatKP12C1 a = openRow(ActivityDeviceThermostatKP12C1.class, "XF5000000001");
        // Both 26 and 70 must show, and button1 starts unselected before it is pressed.
        assertTrue(shows(a, "26"));
        assertTrue(shows(a, "70"));
        assertFalse(a.findViewById(R.id.button1).isSelected());
        a.findViewById(R.id.button1).performClick();
        assertTrue(waitFor(() -> a.findViewById(R.id.button1).isSelected()));
    }
}
