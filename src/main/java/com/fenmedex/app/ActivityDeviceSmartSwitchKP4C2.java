/*
 * Runs a three-switch device control screen whose visible switches depend on the device subtype.
 * onCreate inflates the layout and binds the buttons, then initToolbarAndSwitches sets the toolbar
 * title from AppTitles.title and hides the buttons that AppTitles.subtype does not have.
 * onStatusUpdated copies switch1–switch3 onto the buttons' selected state. A tap sends a command
 * that inverts only that switch's current value, read from the inherited status object, and the
 * button's look waits for the next status update.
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

public class ActivityDeviceSmartSwitchKP4C2 extends DeviceControlActivity {
	
	/**
	 * These constants are compared by ordinal with AppTitles.subtype, so declaration order is the
	 * mapping: subtype0 is 0, subtype1 is 1, subtype2 is 2, and reordering them changes which
	 * switches are hidden.
	 */
	public enum DeviceSubtype {
		subtype0, subtype1, subtype2
	}
	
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
        setContentView(R.layout.activity_device_smart_switch_kp4c2);
        ButterKnife.bind(this);
        
        // This must run after ButterKnife.bind, because initToolbarAndSwitches uses the bound button fields.
        initToolbarAndSwitches();
    }

    private void initToolbarAndSwitches() {
        toolbar=(Toolbar) findViewById(R.id.tb);
        toolbar.setTitle(AppTitles.title);
        setSupportActionBar(toolbar);
        
        // Hide the switches the device subtype does not have
        if (AppTitles.subtype == DeviceSubtype.subtype1.ordinal()) {
        	mImageButtonSwitch2.setVisibility(View.GONE);
        }
        if (AppTitles.subtype == DeviceSubtype.subtype2.ordinal()) {
        	mImageButtonSwitch1.setVisibility(View.GONE);
        	mImageButtonSwitch3.setVisibility(View.GONE);
        }
    }

    private void setSwitchChecked(ImageButton imageButton, boolean on) {
        imageButton.setSelected(on);
    }

    @Override
    protected void onStatusUpdated(JSONObject status) {
        super.onStatusUpdated(status);

        boolean switch1 = status.optBoolean("switch1", false);
        boolean switch2 = status.optBoolean("switch2", false);
        boolean switch3 = status.optBoolean("switch3", false);

        // Hidden buttons are updated as well; GONE only takes them out of the layout, and they
        // still hold the reported state.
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
                // This reads the inherited status field, not the onStatusUpdated parameter; a
                // missing "switch1" reads as false, so the command becomes {"switch1":true}.
                Boolean switch1 = status.optBoolean("switch1");
                JSONObject json1 = new JSONObject();
                try {
                    json1.put("switch1", !switch1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Breaking out of the catch skips sendWithFeedback, so nothing is sent when
                    // put fails.
                    break;
                }
                // The command carries only the tapped switch's key and leaves the other two
                // switches out.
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
