/*
 * Shows one checkbox that turns an antifreeze setting on or off and sends each change as a JSON
 * command. onCreate inflates and binds the layout, then loadIntentExtras reads the starting state,
 * the group id and the device from the intent. The listener is attached only after the initial
 * setChecked, so restoring the state sends nothing. When a group id was passed, a change goes to
 * GroupConfigApi for that group; otherwise it goes to DeviceApi for the single device, and
 * failures appear as a toast.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.GroupConfigApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAppAntifreezeConfig extends BaseActivity {

  @BindView(R.id.checkBox)
  CheckBox mCheckBox;
  private DeviceApi controller;
  private int groupId;
  private DeviceParcel device;
  CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

      JSONObject data = new JSONObject();
      try {
        // The key is the same name as the intent extra read in loadIntentExtras, so one name
        // carries the state in and out.
        data.put("is_antif_on", isChecked);
      } catch (JSONException e) {
        e.printStackTrace();
        return;
      }

      // -1 is the default used when the intent carries no groupId, which selects the single-device
      // path.
      if (groupId != -1) {
        new GroupConfigApi().setControlInfo(groupId, data, callback);
      } else {
        controller.sendDeviceCommand(device, data, "set", callback);
      }

    }
  };
  DeviceListener callback = new DeviceListener() {

    @Override
    public void onConnected() {

    }

    // Success needs no action, because the checkbox already shows the new state; only failures are
    // reported.
    @Override
    public void onResult(JSONObject json) {
    }

    @Override
    public void onFailed(ApiException ex) {
      ToastUtil.show(ActivityAppAntifreezeConfig.this, ex.getLocalizedMessage());
    }

    @Override
    public void onDisconnected() {
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_app_antifreeze_config);
    ButterKnife.bind(this);

    setupToolbar();
    loadIntentExtras();
  }

  private void setupToolbar() {
    UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_color_primary));

    toolbar = findViewById(R.id.tb);
    setSupportActionBar(toolbar);
  }

  private void loadIntentExtras() {
    Intent intent = getIntent();
    boolean antifreezeOn = intent.getBooleanExtra("is_antif_on", false);
    groupId = intent.getIntExtra("groupId", -1);
    device = intent.getParcelableExtra("device");

    mCheckBox.setChecked(antifreezeOn);

    controller = new DeviceApi();
    // Attaching the listener after setChecked keeps the initial state from being sent back as a
    // command.
    mCheckBox.setOnCheckedChangeListener(checkedListener);
  }
}
