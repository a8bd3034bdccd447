package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Scenes against the cloud stand-in: the home screen's scene tab (flow B) and the device centre's scene list (flow A). */
public class ScenesTest extends AppTestCase {

    /** Logs in from the program's start, opens the home screen from the centre's drawer, then its scene tab once it lists the six built-in scenes. */
    private static SceneFragment sceneTab() {
        // Tab 1 is the scene tab. The fragment is looked up only after it has attached, and the
        // tab is returned only once its list has at least six rows.
        ActivityAppDeviceCenter center = loggedInCenter();
        center.mNavigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        Intent next = nextStarted(center);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = launch(HomeActivity.class, next);
        ((TabLayout) home.findViewById(R.id.activity_MyTest_home_TabLayout)).getTabAt(1).select();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.activity_mytest_home_fragment) != null);
        SceneFragment tab = (SceneFragment) home.getSupportFragmentManager().findFragmentById(R.id.activity_mytest_home_fragment);
        waitFor(() -> tab.recyclerView.getAdapter() != null && tab.recyclerView.getAdapter().getItemCount() >= 6);
        return tab;
    }

    /** The texts of the list's row at the position, once it is laid out. */
    private static String row(RecyclerView list, int position) {
        // A RecyclerView creates holders only for rows in view, so the list scrolls to the
        // position first. If the holder never appears, the method returns "".
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : texts(holder.itemView);
    }

    private static void settle() {
        // Twenty passes with an always-true condition let late replies arrive. If the scenes were
        // loaded twice, the count would then exceed six.
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
        }
    }

    private static void enterInLatestDialog(int editId, String text) {
        // Uses the latest AlertDialog, which is the one the preceding press opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(editId)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void chooseOnLongPress(RecyclerView list, int position, int menuId) {
        // Scrolls the row into view so its holder exists before it is long-pressed.
        row(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        View root = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        find(root, NavigationView.class).getMenu().performIdentifierAction(menuId, 0);
    }

    @Test
    public void listsTheScenesOnceAndAddsOne() {
        SceneFragment tab = sceneTab();
        settle();
        assertEquals(6, tab.recyclerView.getAdapter().getItemCount());
        tab.onOptionsItemSelected(new RoboMenuItem(R.id.scene_select_add_op));
        enterInLatestDialog(R.id.scene_edit_text, "书房");
        // The added scene becomes the seventh row, at position 6.
        assertTrue(waitFor(() -> tab.recyclerView.getAdapter().getItemCount() == 7));
        assertTrue(row(tab.recyclerView, 6).contains("书房"));
    }

    @Test
    public void renamesAndDeletesAnAddedScene() {
        SceneFragment tab = sceneTab();
        tab.onOptionsItemSelected(new RoboMenuItem(R.id.scene_select_add_op));
        enterInLatestDialog(R.id.scene_edit_text, "书房");
        waitFor(() -> tab.recyclerView.getAdapter().getItemCount() == 7);
        // In this menu the item scene_group_add_or_del_item opens the rename dialog, and
        // scene_group_show_wet_and_hum removes the scene.
        chooseOnLongPress(tab.recyclerView, 6, R.id.scene_group_add_or_del_item);
        enterInLatestDialog(R.id.edit_text, "客厅");
        assertTrue(waitFor(() -> row(tab.recyclerView, 6).contains("客厅")));
        chooseOnLongPress(tab.recyclerView, 6, R.id.scene_group_show_wet_and_hum);
        assertTrue(waitFor(() -> tab.recyclerView.getAdapter().getItemCount() == 6));
    }

    /**
     * Flow A: each device's action is refused while empty, then set; saving runs the scene, which the list then
     * marks: the socket switched off, the thermostat at the action's temperature (hw_temp_set), as its screen shows.
     */
    @Test
    public void setsDeviceActionsAndRunsTheScene() {
        ActivityAppDeviceCenter center = loggedInCenter();
        center.mNavigationView.getMenu().performIdentifierAction(R.id.nav_scenes, 0);
        ActivityAppScene scenes = launch(ActivityAppScene.class, nextStarted(center));
        RecyclerView list = scenes.findViewById(R.id.scene_recycler);
        waitFor(() -> texts(list).contains("回家"));
        // Flow A lists five scenes, with 回家 among them, and none is marked as running.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(!texts(list).contains("执行中"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailsIntent = nextStarted(scenes);
        ActivityAppSceneDetails details = launch(ActivityAppSceneDetails.class, detailsIntent);
        addAction(details, "XF0600000001", R.id.layoutPower, 1);
        addAction(details, "XF1100000001", R.id.layoutTemp, 28);
        // The details screen's OK result is handed to the scene list, and that makes the list run
        // the scene.
        shadowOf(scenes).receiveResult(detailsIntent, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> texts(list).contains("执行中")));
        assertTrue(CloudServer.status("XF0600000001").optBoolean("k_close"));
        assertTrue(shows(openRow(center, ActivityDeviceThermostat.class, "XF1100000001"), "28℃"));
    }

    /** On a scene's details: adds the device (sn), its action the value picked in the popup under the layout. */
    private static void addAction(ActivityAppSceneDetails details, String sn, int layout, int value) {
        details.findViewById(R.id.buttonAdd).performClick();
        Intent pickerIntent = nextStarted(details);
        ActivitySceneAddSceneSelectDevice picker = launch(ActivitySceneAddSceneSelectDevice.class, pickerIntent);
        RecyclerView devices = picker.findViewById(R.id.recyclerView);
        // The picker lists every seeded device, so the test waits for more than ten rows before
        // searching for the serial.
        waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() > 10);
        int row = 0;
        // Each step scrolls to the next row and reads it, until a row holds the serial.
        while (!row(devices, row).contains(sn)) {
            row++;
        }
        devices.findViewHolderForAdapterPosition(row).itemView.performClick();
        ActivitySceneDeviceAddAction action = launch(ActivitySceneDeviceAddAction.class, nextStarted(picker));
        assertTrue(texts(action.findViewById(R.id.tb)).contains(sn));
        action.findViewById(R.id.buttonOk).performClick();
        // Pressing OK before any action is chosen is refused with this toast.
        assertEquals("请进行对应的操作！", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        action.findViewById(layout).performClick();
        // The layout's press opens a popup, found as the application's latest PopupWindow. Its
        // number picker sets the action's value.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) pop.getContentView().findViewById(R.id.numberPicker)).setValue(value);
        pop.getContentView().findViewById(R.id.imageOk).performClick();
        waitFor(() -> true);
        action.findViewById(R.id.buttonOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(action).getResultCode());
        // The action's result goes to the details screen. The test then waits until the details
        // screen has itself set RESULT_OK.
        shadowOf(details).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(action).getResultIntent());
        assertTrue(waitFor(() -> shadowOf(details).getResultCode() == Activity.RESULT_OK));
    }

    /** Flow B: pick a device for a scene; the scene screen then lists it, under the scene's title. */
    @Test
    public void picksADeviceForASceneAndListsIt() {
        SceneFragment tab = sceneTab();
        tab.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        SceneOnlineActivity online = launch(SceneOnlineActivity.class, nextStarted(tab.getActivity()));
        online.findViewById(R.id.scene_itemOnlone_addMore).performClick();
        SceneItemActivity item = launch(SceneItemActivity.class, nextStarted(online));
        RecyclerView cards = item.findViewById(R.id.myActivityItemRecyclerView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        // Picks the first card, then adds it. The screen started next carries the scene's title,
        // 回家.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        item.findViewById(R.id.add_scene_device).performClick();
        Intent back = nextStarted(item);
        assertEquals("回家", back.getStringExtra("title"));
        SceneOnlineActivity shown = launch(SceneOnlineActivity.class, back);
        RecyclerView rows = shown.findViewById(R.id.scene_itemOnlone_RecyclerView);
        assertTrue(waitFor(() -> rows.getAdapter() != null && texts(rows).contains("XF0100000001")));
        // Exactly one device is listed under the scene after the single pick.
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
