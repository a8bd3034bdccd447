package com.fenmedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TextInputLayout;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.xinfeng.R;

import org.junit.Test;

/** The device centre from the program's start (launcher -> login -> centre) against the cloud stand-in. */
public class DeviceCenterTest extends AppTestCase {

    private ActivityAppDeviceCenter center() {
        Intent next = nextStarted(launch(ActivityAppLogin.class, new Intent()));
        ActivityAppDeviceCenter center = launch(ActivityAppDeviceCenter.class, next);
        RecyclerView list = center.findViewById(R.id.recycle);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && texts(list).contains("开"));
        return center;
    }

    @Test
    public void listsSeededDevicesAndGroupsWithTitlesAndStatuses() {
        RecyclerView list = center().findViewById(R.id.recycle);
        String shown = texts(list);
        assertTrue(shown, shown.contains("Living room"));
        assertTrue(shown, shown.contains("XF0600000001"));
    }

    @Test
    public void opensADeviceRowIntoItsControlScreen() {
        ActivityAppDeviceCenter center = center();
        RecyclerAdapter adapter = (RecyclerAdapter) center.mRecycle.getAdapter();
        int row = adapter.indexOfItem("XF0600000001");
        center.mRecycle.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals("com.fenmedex.app.ActivityDeviceSocket", started.getComponent().getClassName());
        assertEquals("XF0600000001", started.getStringExtra("sn"));
        assertEquals("XF0600000001", ((DeviceParcel) started.getParcelableExtra("device")).name);
    }

    @Test
    public void addRefusesAnEmptyId() {
        ActivityAppDeviceAdd add = launch(ActivityAppDeviceAdd.class, new Intent());
        add.findViewById(R.id.buttonAdd).performClick();
        assertEquals(add.getString(R.string.msg_error_cannot_be_empty),
                ((TextInputLayout) add.findViewById(R.id.inputLayoutDeviceID)).getEditText().getError());
    }
}
