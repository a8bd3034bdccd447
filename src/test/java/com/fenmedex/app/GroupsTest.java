package com.fenmedex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenmedex.standin.CloudServer;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Device groups against the cloud stand-in, from the device centre's drawer (seeded group "Living room": KD5P1 + KP1C3). */
public class GroupsTest extends AppTestCase {

    /**
     * Logs in, follows the centre's groups drawer item, and returns the list once it has rows with
     * readings.
     */
    private static ListView groups() {
        ActivityAppDeviceCenter center = loggedInCenter();
        center.mNavigationView.getMenu().performIdentifierAction(R.id.nav_groups, 0);
        return shownGroups(launch(ActivityAppDiscovery.class, nextStarted(center)));
    }

    private static ListView shownGroups(ActivityAppDiscovery discovery) {
        ListView list = discovery.findViewById(R.id.listDiscoveryMsg);
        // A row with "%" has its readings filled in, not just its name.
        waitFor(() -> list.getChildCount() > 0 && texts(list).contains("%"));
        return list;
    }

    /** Long-presses the first group and picks a menu item; returns the screen it opens, if any. */
    private static Intent operate(ListView list, int menuId) {
        // Calls the long-press listener directly for row 0, the first group.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The group menu is a NavigationView inside the dialog's window, so it is found there and
        // the menu item is run by its id.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NavigationView.class).getMenu().performIdentifierAction(menuId, 0);
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    /** Scrolls the view into the window, as a user would, and asserts that it shows there whole. */
    private static View reach(View view) {
        // Passing true for immediate scrolls the parents without animation, so a single wait is
        // enough for the new position.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        waitFor(() -> true);
        Rect shown = new Rect();
        // The view counts as reached only if its visible rectangle in the window is as tall as the
        // view, meaning it is not clipped.
        assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight());
        return view;
    }

    @Test
    public void createsAGroupOfOneTypeRefusingAnEmptyName() {
        ActivityAppDeviceCenter center = loggedInCenter();
        center.mNavigationView.getMenu().performIdentifierAction(R.id.nav_add_group, 0);
        ActivityAppAddDeviceGroup add = launch(ActivityAppAddDeviceGroup.class, nextStarted(center));
        View next = reach(add.findViewById(R.id.buttonNextStep));
        // The next button starts disabled, before any name or type is given.
        assertFalse(next.isEnabled());

        ((EditText) add.findViewById(R.id.editGroupName)).setText("Security");
        GridView grid = add.findViewById(R.id.mygridView);
        int hub = 0;
        // Searches the grid for the cell whose text is the security hub type.
        while (!texts(grid.getChildAt(hub)).contains("智能安防主机")) {
            hub++;
        }
        // The cell is scrolled into view before it is clicked, the way a user would tap it.
        grid.performItemClick(reach(grid.getChildAt(hub)), hub, hub);
        waitFor(() -> true);
        // With both a name and a type chosen, the next button becomes enabled.
        assertTrue(reach(next).isEnabled());
        next.performClick();
        Intent started = nextStarted(add);
        assertEquals("Security", started.getStringExtra("groupName"));
        // Only the first listed device is checked for the new group.
        ActivityAddDeviceGroupList pick = launch(ActivityAddDeviceGroupList.class, started);
        ((ListView) pick.findViewById(R.id.listView)).setItemChecked(0, true);
        pick.findViewById(R.id.buttonOk).performClick();
        assertTrue(waitFor(pick::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        ListView list = shownGroups(launch(ActivityAppDiscovery.class, new Intent()));
        // "1/1" is the count the row shows for a group holding one device.
        assertTrue(waitFor(() -> texts(list).contains("Security") && texts(list).contains("1/1")));
    }

    @Test
    public void renamesAGroup() {
        ListView list = groups();
        operate(list, R.id.group_change_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Lounge");
        confirm();
        assertTrue(waitFor(() -> texts(list).contains("Lounge")));
    }

    /** Both members out, one ungrouped device in: the group then counts 1/1. */
    @Test
    public void movesDevicesInAndOut() {
        ActivityAppDiscoveryOperateDevice operate = launch(ActivityAppDiscoveryOperateDevice.class, operate(groups(), R.id.group_add_or_del_item));
        ListView devices = operate.findViewById(R.id.listView);
        // Rows 0 and 1 start out checked because they are the group's current members. The test
        // waits until at least three rows are listed and row 1 is checked.
        waitFor(() -> devices.getCount() > 2 && devices.isItemChecked(1));
        devices.setItemChecked(0, false);
        devices.setItemChecked(1, false);
        devices.setItemChecked(2, true);
        operate.findViewById(R.id.buttonOk).performClick();
        assertTrue(waitFor(operate::isFinishing));
        ListView list = shownGroups(launch(ActivityAppDiscovery.class, new Intent()));
        assertTrue(waitFor(() -> texts(list).contains("1/1")));
    }

    /** KP1C3 (19.5) chosen over the first member KD5P1 (20.5) as the temperature source. */
    @Test
    public void picksTheTemperatureAndHumiditySources() {
        ListView list = groups();
        // The first member's 20.5 shows as 20℃, so the fraction is dropped.
        assertTrue(waitFor(() -> texts(list).contains("20℃")));
        ActivityAppDiscoveryShowHumiture humiture = launch(ActivityAppDiscoveryShowHumiture.class, operate(list, R.id.group_show_wet_and_hum));
        Spinner temp = humiture.findViewById(R.id.spinnerTemp);
        waitFor(() -> temp.getAdapter() != null);
        // Spinner position 1 is KP1C3. After saving, its 19.5 shows as 19℃ in the list.
        temp.setSelection(1);
        humiture.findViewById(R.id.buttonOk).performClick();
        assertTrue(waitFor(humiture::isFinishing));
        ListView shown = shownGroups(launch(ActivityAppDiscovery.class, new Intent()));
        assertTrue(waitFor(() -> texts(shown).contains("19℃")));
    }

    /** The home screen's third tab, opened from the centre's drawer, lists the groups as the groups screen does. */
    @Test
    public void homeDiscoveryTabListsTheGroups() {
        ActivityAppDeviceCenter center = loggedInCenter();
        center.mNavigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        // Tab 2 is the third tab. Running the pending transactions attaches its fragment before
        // the fragment is looked up.
        HomeActivity home = launch(HomeActivity.class, nextStarted(center));
        home.tabLayout.getTabAt(2).select();
        home.getSupportFragmentManager().executePendingTransactions();
        ListView list = ((FragmentAppDiscovery) home.getSupportFragmentManager()
                .findFragmentById(R.id.activity_mytest_home_fragment)).listView;
        assertTrue(waitFor(() -> texts(list).contains("Living room") && texts(list).contains("%")));
    }

    /** The totals screen shows the group's power, and its polling resumes after the screen comes back. */
    @Test
    public void opensAGroupsTotals() throws Exception {
        ListView list = groups();
        assertTrue(waitFor(() -> texts(list).contains("700")));
        // A plain click on the group row opens the totals screen. Its intent carries group id 1
        // and the groupShow array.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("group_id", -1));
        assertArrayEquals(new int[]{1, 0, 1}, intent.getIntArrayExtra("groupShow"));
        ActivityController<ActivityAppDiscoveryShowMessage> totals =
                Robolectric.buildActivity(ActivityAppDiscoveryShowMessage.class, intent).setup();
        TextView power = totals.get().findViewById(R.id.textTotalPower);
        assertTrue(waitFor(() -> "700".equals(power.getText().toString())));
        totals.pause().stop();
        CloudServer.setStatus("XF2900000001", new JSONObject().put("key_P", 800));
        totals.restart().resume();
        assertTrue(waitFor(() -> "800".equals(power.getText().toString())));
    }

    @Test
    public void deletesAGroup() {
        ListView list = groups();
        operate(list, R.id.group_del_group);
        confirm();
        // Deleting the only seeded group leaves the list empty.
        assertTrue(waitFor(() -> list.getCount() == 0));
    }
}
