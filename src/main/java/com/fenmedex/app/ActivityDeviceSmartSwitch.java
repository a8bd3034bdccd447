/*
 * Runs a three-switch device control screen. onCreate inflates the layout, binds the three buttons
 * through ButterKnife and installs a toolbar titled from AppTitles.title. onStatusUpdated copies
 * the switch1–switch3 booleans onto the buttons' selected state. A tap reads the current value
 * from the inherited status object and sends a command with only that key inverted, so a button's
 * look changes only when a later status update reports the new value.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.DeviceControlActivity;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeviceSmartSwitch extends DeviceControlActivity {
    @BindView(R.id.imageButtonSwitch1)
    ImageButton mImageButtonSwitch1;

    @BindView(R.id.imageButtonSwitch2)
    ImageButton mImageButtonSwitch2;

    @BindView(R.id.imageButtonSwitch3)
    ImageButton mImageButtonSwitch3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 初始化 界面
        setContentView(R.layout.activity_device_smart_switch);
        // Binding has to follow setContentView, because the button views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        toolbar=(Toolbar) findViewById(R.id.tb);
        toolbar.setTitle(AppTitles.title);
        setSupportActionBar(toolbar);
    }

    /**
     * The selected state is the only on/off marker these buttons get, and only onStatusUpdated
     * sets it.
     */
    private void setSwitchChecked(ImageButton imageButton, boolean on) {
        imageButton.setSelected(on);
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);

        // A missing key counts as off, so a status holding only "switch2" turns buttons 1 and 3
        // off on screen.
        boolean switch1 = status.optBoolean("switch1", false);
        boolean switch2 = status.optBoolean("switch2", false);
        boolean switch3 = status.optBoolean("switch3", false);

        setSwitchChecked(mImageButtonSwitch1, switch1);
        setSwitchChecked(mImageButtonSwitch2, switch2);
        setSwitchChecked(mImageButtonSwitch3, switch3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_info, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @OnClick({ R.id.imageButtonSwitch1, R.id.imageButtonSwitch2, R.id.imageButtonSwitch3 })
    public void onClick(View view) {

        CommonUtils.disableClickTemporarily(view);

        switch (view.getId()) {
            case R.id.imageButtonSwitch1:
                // This reads the inherited status field, not the parameter of onStatusUpdated; a
                // missing "switch1" reads as false, so the command sent is {"switch1":true}.
                Boolean switch1 = status.optBoolean("switch1");
                JSONObject json1 = new JSONObject();
                try {
                    json1.put("switch1", !switch1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Breaking here skips sendWithFeedback, so a failed put sends nothing.
                    break;
                }
                // Only the tapped switch's key is sent; the other two are left out of the command.
                sendWithFeedback(json1);
                break;
            case R.id.imageButtonSwitch2:
                Boolean switch2 = status.optBoolean("switch2");
                JSONObject json2 = new JSONObject();
                try {
                    json2.put("switch2", !switch2);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                sendWithFeedback(json2);
                break;
            case R.id.imageButtonSwitch3:
                Boolean switch3 = status.optBoolean("switch3");
                JSONObject json3 = new JSONObject();
                try {
                    json3.put("switch3", !switch3);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                sendWithFeedback(json3);
                break;
        }
    }

}
