/*
 * Drives a device firmware upgrade screen. The upgrade button sends an upgrade request using the
 * serial number and password from the launching intent, and each reply reaches statusCallback,
 * which updates the progress ring, toasts or a dialog according to upgrade_status. While the
 * device reports the upgrade as in progress, the callback reschedules pollRunnable on the shared
 * handler, and pollRunnable repeats the same request. On success the user confirms a dialog and
 * the activity returns the serial number to its caller with RESULT_OK. onDestroy clears the
 * handler so that no poll is posted after the screen is gone.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.Updater.CircleProgressBar;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class ActivityDeviceUpgrade extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.circleProgressBar)
    CircleProgressBar mCircleProgressBar;
    @BindView(R.id.layoutProgress)
    LinearLayout mLayoutProgress;

    /**
     * Created on the first button press. pollRunnable reuses it, which works because polls are
     * only scheduled from replies to a request made through it.
     */
    private DeviceApi deviceClient;
    private String serialNumber;
    private String password;

    /**
     * Last percentage reported under status 2. Polling stops once it reaches 100.
     */
    private int upgradeProgress = 0;
    /**
     * Counts status-2 replies with non-zero progress. On the first of them the ring is drawn at 0
     * rather than at the reported value.
     */
    private int progressCount = 0;

    boolean checkOnStart = true;
    private Handler handler = new Handler();

    DeviceListener statusCallback = new DeviceListener() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }

        @Override
        public void onResult(JSONObject jsonObject) {
            // Only the first entry of the info array is read. upgrade_info carries display text
            // for status 1 and a percentage string for status 2.
            JSONObject upgradeEntry = jsonObject.optJSONArray("info").optJSONObject(0);
            int upgrade_status = upgradeEntry.optInt("upgrade_status");
            String upgrade_info = upgradeEntry.optString("upgrade_info");
            switch (upgrade_status) {
                case 1:
                    mLayoutProgress.setVisibility(View.GONE);
                    ToastUtil.show(ActivityDeviceUpgrade.this, getString(R.string.text_discover_new_version) + upgrade_info);
                    break;
                case 0:
                    LoadingDialog.dismiss();
                    mLayoutProgress.setVisibility(View.GONE);
                    showUpgradeSuccess();
                    break;
                case 3:
                    LoadingDialog.dismiss();
                    mLayoutProgress.setVisibility(View.GONE);
                    ToastUtil.show(ActivityDeviceUpgrade.this, getString(R.string.text_upgrade_failed));
                    break;
                case 2:
                    // Status 2 means the upgrade is in progress. A value of 0 keeps the loading
                    // dialog up and checks again after 10 seconds. A value such as 40 hides the
                    // dialog, shows the ring and checks again after 1 second. At 100 no further
                    // poll is scheduled.
                    upgradeProgress = Integer.parseInt(upgrade_info);
                    if (upgradeProgress == 0) {
                        LoadingDialog.show(ActivityDeviceUpgrade.this);
                        schedulePoll(10000);
                    } else {
                        progressCount++;
                        LoadingDialog.dismiss();
                        mLayoutProgress.setVisibility(View.VISIBLE);
                        if (progressCount == 1) {
                            mCircleProgressBar.setProgress(0);
                        } else {
                            mCircleProgressBar.setProgress(upgradeProgress);
                        }
                        if (upgradeProgress < 100) {
                            schedulePoll(1000);
                        }
                    }
                    break;
                case 4:
                    LoadingDialog.dismiss();
                    mLayoutProgress.setVisibility(View.GONE);
                    ToastUtil.show(ActivityDeviceUpgrade.this, getString(R.string.text_upgrade_file_not_exist));
                    break;
                default:

            }
        }

        @Override
        public void onFailed(ApiException e) {
            // Errors only show a toast and schedule no poll, so polling ends after a failed
            // request.
            ToastUtil.show(ActivityDeviceUpgrade.this, e.getLocalizedMessage());
        }
    };

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Repeats the same call the button makes, because each reply is what carries the
            // current upgrade status.
            deviceClient.startUpgrade(serialNumber, password, statusCallback);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_upgrade);
        ButterKnife.bind(this);

        setSupportActionBar(tb);

        readIntentExtras();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes any pending poll and nulls the handler. schedulePoll checks for null, so a reply
        // arriving after destroy cannot post another poll.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Reads extras sn and p_w. Each stays null if the caller did not set it.
        serialNumber = intent.getStringExtra("sn");
        password = intent.getStringExtra("p_w");

    }

    private void startUpgrade() {
        deviceClient = new DeviceApi();
        deviceClient.startUpgrade(serialNumber, password, statusCallback);
    }


    private void schedulePoll(int delayMillis) {
        if (handler != null) {
            // Removing the runnable first keeps at most one poll pending, even if replies overlap.
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, delayMillis);
        }
    }

    public void showUpgradeSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_upgrade_success);
        builder.setMessage(R.string.text_upgrade_completed_device_restart);
        builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result carries the serial number and upgradeStatus 0, matching the success
                // status handled in statusCallback.
                Intent intent=new Intent();
                intent.putExtra("sn",serialNumber);
                intent.putExtra("upgradeStatus",0);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        builder.show();
    }


    @OnClick(R.id.buttonUpgrade)
    public void onClick() {
        // Each press creates a fresh DeviceApi and sends a new request, and pollRunnable then uses
        // that new client.
        startUpgrade();
    }
}
