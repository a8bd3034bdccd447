package com.fenmedex.app.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fenmedex.app.ActivityDeviceInfo;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.util.PasswordErrorDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Control screen of the device in the "device" extra (a DeviceParcel with its sn and
 * password). While resumed it polls the device's status; every reply,
 * from the cloud or a local frame, is kept in status and passed to onStatusUpdated.
 */
public class DeviceControlActivity extends DeviceActivity {

    private static final int POLL_INTERVAL = 5000;

    protected DeviceParcel device;
    /**
     * The last status the device reported. Never null.
     */
    protected JSONObject status = new JSONObject();
    protected Toolbar toolbar2;

    private boolean resumed = false;
    private final Handler pollHandler = new Handler();

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollStatus();
        }
    };

    private final DeviceListener statusListener = new CommandListener() {
        @Override
        public void onResult(JSONObject response) {
            onDataReceived(response);
        }
    };

    /**
     * A control reply starts no status read: the poll timer, restarted by the send, reads the new
     * state.
     */
    private final DeviceListener controlListener = new CommandListener();

    /**
     * Shows a refused request (onCommandFailed) and ignores the reply.
     */
    private class CommandListener implements DeviceListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onFailed(ApiException e) {
            onCommandFailed(e);
        }

        @Override
        public void onResult(JSONObject response) {
        }

        @Override
        public void onDisconnected() {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate returns, as the subclasses expect.
        device = getIntent().getParcelableExtra("device");
        // Screens opened from another device screen get only "device"; DeviceActivity reads "sn".
        if (!getIntent().hasExtra("sn")) {
            getIntent().putExtra("sn", device.sn);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        pollStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        pollHandler.removeCallbacks(pollTask);
    }

    private void pollStatus() {
        pollHandler.removeCallbacks(pollTask);
        if (!resumed) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("p_w", device.password);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        query(device.sn, params, statusListener);
        pollHandler.postDelayed(pollTask, POLL_INTERVAL);
    }

    /**
     * A local reply carrying an error code is handled as a refused cloud request; the cloud's
     * replies reach here only with the success code.
     */
    @Override
    protected void onDataReceived(@NonNull JSONObject data_json) {
        int code = data_json.optInt("code", ErrorCode.common_success.getCode());
        if (code != ErrorCode.common_success.getCode()) {
            onCommandFailed(ApiException.fromCode(code));
            return;
        }
        // Keys missing from a reply keep their last value.
        for (Iterator<String> it = data_json.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                status.put(key, data_json.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        onStatusUpdated(status);
    }

    protected void onStatusUpdated(JSONObject status) {
    }

    /**
     * A wrong device password asks for the right one: PasswordErrorDialog checks it against the
     * device and stores it in device.password, which the next request sends.
     */
    private void onCommandFailed(ApiException e) {
        if (e.getCode() == ErrorCode.dev_arg_passwd_error.getCode()) {
            PasswordErrorDialog.showPasswordError(getSupportFragmentManager(), device);
        } else {
            ToastUtil.show(activity, e.getLocalizedMessage());
        }
    }

    /**
     * Sends the keys in params as a "set", with the device password, click sound and vibration.
     */
    protected void sendWithFeedback(JSONObject params) {
        try {
            params.put("p_w", device.password);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Restarts the poll timer, so no status read replaces this request in flight.
        pollHandler.removeCallbacks(pollTask);
        control(device.sn, params, controlListener);
        pollHandler.postDelayed(pollTask, POLL_INTERVAL);
    }

    /**
     * Sends one key, with the device password and feedback.
     */
    protected void send(String key, Object value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        sendWithFeedback(obj);
    }

    /**
     * Sends a patch of status keys the screen got from elsewhere (e.g. a picker's result).
     */
    protected void setPendingStatus(JSONObject patch) {
        sendWithFeedback(patch);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.device_info) {
            Intent intent = new Intent(this, ActivityDeviceInfo.class);
            intent.putExtra("sn", device.sn);
            intent.putExtra("p_w", device.password);
            intent.putExtra("status", status.length() > 0 ? 1 : 0);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
