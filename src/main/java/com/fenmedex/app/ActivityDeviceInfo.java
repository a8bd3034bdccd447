/*
 * Shows the details of one device. onCreate reads the serial number, password and online status
 * from the launching Intent and asks DeviceApi for that device's details. requestCallback then
 * fills the views from the first entry of the returned "info" array. The firmware, network, signal
 * and upgrade-icon block is filled only when the status extra was positive. Tapping the name opens
 * ActivityAppDeviceModify with request code 3, and the name it returns is shown and also passed
 * back to this activity's caller. Tapping the upgrade icon opens ActivityDeviceUpgrade with the
 * serial number and password.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.adapter.DeviceType;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDeviceInfo extends BaseActivity {
    @BindView(R.id.imageUpgrade)
    ImageView mImageUpgrade;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    private String sn;
    private String deviceName;
    @BindView(R.id.sn)
    TextView mSn;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.fw)
    TextView mFw;
    @BindView(R.id.layoutOnline)
    LinearLayout mLayoutOnline;
    @BindView(R.id.ip)
    TextView mIp;
    @BindView(R.id.ssid)
    TextView mSsid;
    @BindView(R.id.rssi)
    TextView mRssi;
    @BindView(R.id.shared)
    TextView mShared;
    private int onlineStatus;
    private String password;

    /**
     * Receives the getDeviceDetails callbacks. A loading dialog is shown from onConnected until
     * onDisconnected or onResult, and onFailed shows the exception's message as a toast.
     */
    DeviceListener requestCallback = new DeviceListener() {
        @Override
        public void onConnected() {
            LoadingDialog.show(ActivityDeviceInfo.this);
        }

        @Override
        public void onDisconnected() {
            LoadingDialog.dismiss();
        }

        @Override
        public void onResult(JSONObject rsp) {
            LoadingDialog.dismiss();
            mLayout.setVisibility(View.VISIBLE);
            JSONArray info = rsp.optJSONArray("info");
            // Only the first entry is read, since loadDeviceInfo requests a one-element array of
            // serial numbers.
            JSONObject item = info.optJSONObject(0);

            // The online block is hidden before the check below, so it stays hidden whenever
            // onlineStatus is 0 or less.
            mLayoutOnline.setVisibility(View.GONE);
            deviceName = item.optString("nickname");
            int type = item.optInt("type");
            int subtype = item.optInt("subtype");
            String typeTitle = DeviceType.fromTypeId(type).getTitle();
            mSn.setText(sn);
            mName.setText(deviceName);
            mType.setText(typeTitle);
            // onlineStatus comes from the "status" extra and is -1 when that extra is absent.
            // Only values above 0 count as online.
            if (onlineStatus > 0) {
                mLayoutOnline.setVisibility(View.VISIBLE);
                String fw = item.optString("fw");
                String newFw = item.optString("new_fw", null);
                String ip = item.optString("ip");
                String ssid = item.optString("ssid");
                String rssi = item.optString("rssi");
                String shared = item.optString("shared");
                // An absent "rssi" reads as an empty string and shows label_status_none. Otherwise
                // the value is parsed as an integer and matched against four ranges: -100 to -80,
                // above -80 to -60, above -60 to -30, and above -30 to 0. For example, -65 falls
                // in the second range. Values below -100 or above 0 match none of them, and the
                // text is left as it was.
                if ("".equals(rssi)) {
                    mRssi.setText(getString(R.string.label_status_none));
                } else {
                    int rssiVal = Integer.parseInt(rssi);

                    if ((-100 <= rssiVal) && (rssiVal <= -80)) {
                        mRssi.setText(R.string.label_status_air_quality_serious);
                    }
                    if ((-80 < rssiVal) && (rssiVal <= -60)) {
                        mRssi.setText(R.string.label_status_air_quality_slight);
                    }
                    if ((-60 < rssiVal) && (rssiVal <= -30)) {
                        mRssi.setText(R.string.label_status_air_quality_good);
                    }
                    if ((-30 < rssiVal) && (rssiVal <= 0)) {
                        mRssi.setText(R.string.label_status_air_quality_strong);
                    }
                }
                mFw.setText(fw);
                mIp.setText(ip);
                mSsid.setText(ssid);
                mShared.setText(shared);

                // newFw is null when the key is missing, and then the icon keeps its layout
                // visibility. It shows only when newFw differs from fw.
                if (newFw != null) {
                    if (!newFw.equals(fw)) {
                        mImageUpgrade.setVisibility(View.VISIBLE);
                    } else {
                        mImageUpgrade.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onFailed(ApiException e) {
            ToastUtil.show(ActivityDeviceInfo.this, e.getLocalizedMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        ButterKnife.bind(this);
        loadDeviceInfo();
        setupToolbar();
    }

    private void loadDeviceInfo() {
        Intent intent = getIntent();
        onlineStatus = intent.getIntExtra("status", -1);
        sn = intent.getStringExtra("sn");
        password = intent.getStringExtra("p_w");
        // The result arrives through requestCallback, which writes to bound views, so
        // ButterKnife.bind must run before this call.
        new DeviceApi().getDeviceDetails(new String[]{sn}, requestCallback);
    }

    private void setupToolbar() {
        UiUtils.setStatusBarColor(this, 0);
        setSupportActionBar(tb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3, started when the name is tapped, is handled. setResult passes the
        // new name and the serial number back to whoever started this activity.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    deviceName = data.getStringExtra("name");
                    mName.setText(deviceName);
                    Intent intent = new Intent();
                    intent.putExtra("name", deviceName);
                    intent.putExtra("sn", sn);
                    setResult(RESULT_OK, intent);
                    break;
            }
        }
    }

    @OnClick({R.id.name, R.id.imageUpgrade})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
                Intent modifyIntent = new Intent(this, ActivityAppDeviceModify.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("dev_id", sn);
                mBundle.putString("dev_name", deviceName);
                mBundle.putString("op", "change_name");
                modifyIntent.putExtras(mBundle);
                startActivityForResult(modifyIntent, 3);
                break;
            case R.id.imageUpgrade:
                Intent intent = new Intent(this, ActivityDeviceUpgrade.class);
                intent.putExtra("sn", sn);
                // password is this activity's own "p_w" extra, passed on unchanged, and is null
                // when that extra was absent.
                intent.putExtra("p_w", password);
                startActivity(intent);
                break;
        }
    }
}
