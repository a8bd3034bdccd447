/*
 * Screen for binding a new device. It takes an ID, a name and a password; the ID can be prefilled
 * from the launching intent and then locked. It checks them locally, rejects IDs already stored
 * through DeviceDao, then asks DeviceApi to bind. After a successful bind with a supported type,
 * the device is written to the local database and returned to the caller as a DeviceParcel under
 * "device" with RESULT_OK. If the entered password equals "123456", a non-cancelable dialog first
 * asks for a password change, reusing the same DeviceApi instance and the stored deviceId and
 * devicePassword. Cancelling that dialog still returns the newly added device.
 */
package com.fenmedex.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.adapter.DeviceType;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.db.DeviceDao;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.DeviceIdFormatter;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAppDeviceAdd extends BaseActivity {

    @BindView(R.id.inputLayoutDeviceName) EditText mInputLayoutDeviceName;
    @BindView(R.id.existDevicePasswd) EditText mExistDevicePasswd;
    @BindView(R.id.inputLayoutDeviceID) TextInputLayout mInputLayoutDeviceID;

    @BindView(R.id.tb) Toolbar tb;
    @BindView(R.id.header) LinearLayout mHeader;

    /**
     * Formats the ID field as the user types; onClick relies on its stripSpaces to turn the
     * displayed text back into the raw ID.
     */
    private DeviceIdFormatter deviceIdFormatter;
    private EditText deviceIdInput;

    /**
     * Snapshot of the form taken in onClick. The bind callback and the reset dialog read these
     * fields later, so they must be set before bindDevice is called.
     */
    private String deviceName;
    private String devicePassword;
    private String deviceId;

    /**
     * Set only after a successful bind. The dialog's cancel button returns it, so the dialog must
     * not be shown before onResult assigns it.
     */
    private DeviceParcel addedDevice;

    // 新密码对话框
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText newPassword2Input;
    /**
     * Kept from the bind so the reset dialog's password change goes through the same DeviceApi
     * instance.
     */
    private DeviceApi deviceApi;
    /**
     * Filled in onCreate. Index 0 is the dialog's first prompt; 1 to 3 are the messages shown
     * again after a wrong old password, a too-short new password and a mismatched confirmation.
     */
    private String dialogMessages[] = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resizing the window for the soft keyboard pairs with the keyboard listener below, which
        // hides the header so the form fits.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_app_device_add);
        ButterKnife.bind(this);

        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
        setSupportActionBar(tb);
        dialogMessages = new String[]{
                getString(R.string.dialog_text_too_weak),
                getString(R.string.dialog_text_password_errer),
                getString(R.string.dialog_text_password_too_short),
                getString(R.string.dialog_text_password_inconformity)
        };

        deviceIdInput = mInputLayoutDeviceID.getEditText();

        deviceIdFormatter = new DeviceIdFormatter(deviceIdInput);
        deviceIdInput.addTextChangedListener(deviceIdFormatter);
        // The IME Done action, or an action whose id equals R.id.login, on the name field submits
        // the form through the Add button, so both paths share the same validation.
        mInputLayoutDeviceName.setOnEditorActionListener((v, id, event) -> {
            if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                findViewById(R.id.buttonAdd).callOnClick();
                return true;
            }
            return false;
        });
        Bundle extras = getIntent().getExtras();
        if (!(extras == null)) {
            String deviceID = extras.getString("dev_id");
            // Groups the ID with spaces, e.g. "123456789012" becomes "1234 5678 9012". Requires
            // dev_id to be non-null and at least 8 characters long, since StringBuilder rejects an
            // insert offset past its current length; other IDs are left unformatted.
            if (deviceID != null && deviceID.length() >= 8) {
                StringBuilder deviceIDsb = new StringBuilder(deviceID);
                deviceIDsb.insert(4, " ");
                deviceIDsb.insert(9, " ");

                deviceID = deviceIDsb.toString();
            }
            // An empty or missing dev_id leaves the field editable; a prefilled one has its key
            // listener removed so the user cannot type over it.
            if (!TextUtils.isEmpty(deviceID)) {
                Logger.i("add", extras.getString("dev_id"));
                CommonUtils.setTextAndFocus(mInputLayoutDeviceID, deviceID);
                deviceIdInput.setKeyListener(null);
            }

        }
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean b) {
                mHeader.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });

    }


    @OnClick(R.id.buttonAdd)
    public void onClick() {

        boolean cancel = false;
        View focusView = null;

        // Trimmed and stripped of the grouping spaces, so "1234 5678 9012" becomes "123456789012"
        // before validation and lookup.
        deviceId = deviceIdFormatter.stripSpaces(deviceIdInput.getText().toString().trim());
        deviceName = mInputLayoutDeviceName.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces count toward its length and
        // are sent as entered.
        devicePassword = mExistDevicePasswd.getText().toString();

        // Only the first failing field gets an error: the password is checked only when the ID is
        // non-empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceIdInput.setError(getString(R.string.msg_error_cannot_be_empty));
            focusView = deviceIdInput;
            cancel = true;
        } else if (TextUtils.isEmpty(devicePassword) || !isPasswordValid(devicePassword)) {
            mExistDevicePasswd.setError(getString(R.string.msg_error_password_too_short));
            focusView = mExistDevicePasswd;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else if (DeviceDao.exists(this, deviceId)) {
            ToastUtil.show(this, getString(R.string.msg_error_device_existed));
        } else {

            deviceApi = new DeviceApi();
            deviceApi.bindDevice(deviceId, deviceName, devicePassword, new DeviceListener() {
                @Override
                public void onConnected() {
                }

                @Override
                public void onResult(JSONObject response) throws ApiException {
                    // A response without "type" falls back to the Unknown type id, which then goes
                    // through the same support check.
                    int typeId = response.optInt("type", DeviceType.Unknown.getTypeId());
                    int subTypeId = response.optInt("subtype", 0);
                    String label = "Unknown";

                    // An unsupported type throws before anything is stored, so no database row or
                    // result is produced.
                    if (!DeviceApi.isSupportedDevice(getApplicationContext(), typeId)) {
                        throw ApiException.fromErrorCode(ErrorCode.app_device_error_type);
                    }

                    // The label prefers the name typed by the user, then "nickname" from the
                    // response, and finally "Unknown"; for example, an empty name and a response
                    // without nickname gives "Unknown".
                    if (!TextUtils.isEmpty(deviceName)) {
                        label = deviceName;
                    } else {
                        label = response.optString("nickname", label);
                    }

                    // The row is inserted before the password prompt, so the device stays stored
                    // even if the change-password step is cancelled or fails.
                    DeviceDao.insertDevice(ActivityAppDeviceAdd.this, deviceId, label, typeId, subTypeId, devicePassword);
                    addedDevice = new DeviceParcel(deviceId, label, typeId, subTypeId, devicePassword);
                    try {
                        JSONObject json = new JSONObject();
                        // Attaches {"k_close":true} as extra JSON on the parcel returned to the
                        // caller.
                        json.put("k_close", true);
                        addedDevice.extraJson = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Exactly the password "123456" diverts to the reset dialog instead of
                    // finishing; any other password returns the device at once.
                    if ("123456".equals(devicePassword)) {
                        showResetPasswordDialog(dialogMessages[0]);
                    } else {
                        Intent result = new Intent();
                        result.putExtra("device", addedDevice);
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }
                }

                @Override
                public void onFailed(ApiException e) {
                    ToastUtil.show(ActivityAppDeviceAdd.this, e.getLocalizedMessage());
                }

                @Override
                public void onDisconnected() {
                }
            });
        }
    }

    /**
     * Accepts five or more characters: "abcd" fails, "abcde" passes.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * Builds a fresh dialog on each call from the reset layout and rebinds the three input fields,
     * so earlier input and error marks are not carried over.
     */
    private void showResetPasswordDialog(String message) {
        LinearLayout Layout = (LinearLayout) getLayoutInflater().inflate(R.layout.device_resetpassword_dialog, null);
        oldPasswordInput = (EditText) Layout.findViewById(R.id.oldPassword);
        newPasswordInput = (EditText) Layout.findViewById(R.id.newPassword);
        newPassword2Input = (EditText) Layout.findViewById(R.id.newPassword2);

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAppDeviceAdd.this);
        builder.setTitle(R.string.dialog_text_reminder);
        builder.setMessage(message);
        builder.setView(Layout);
        // Non-cancelable, so the only ways out are the two buttons, each of which ends in a result
        // or a new dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checks run in order: old password, new password, confirmation. The first failure
                // reopens the dialog with the matching message, since the positive button closes
                // the current one.
                final String oldPassword = oldPasswordInput.getText().toString();
                final String newPassword = newPasswordInput.getText().toString();
                final String newPassword2 = newPassword2Input.getText().toString();

                // Reset errors.
                oldPasswordInput.setError(null);
                newPasswordInput.setError(null);
                newPassword2Input.setError(null);

                // Check for a valid oldPassword.
                if (!oldPassword.equals(devicePassword) || TextUtils.isEmpty(oldPassword) || !isPasswordValid(oldPassword)) {
                    oldPasswordInput.setError(getString(R.string.msg_common_passwd_error));
                    showResetPasswordDialog(dialogMessages[1]);
                } else if (TextUtils.isEmpty(newPassword) || !isPasswordValid(newPassword)) {
                    newPasswordInput.setError(getString(R.string.msg_error_password_too_short));
                    showResetPasswordDialog(dialogMessages[2]);
                } else if (!newPassword2.equals(newPassword)) {
                    newPassword2Input.setError(getString(R.string.msg_error_password_confirm));
                    showResetPasswordDialog(dialogMessages[3]);
                } else {
                    // Changes the device password from the bind password to the new one. On
                    // success the database is updated and the device re-read from it, so the
                    // returned parcel reflects the stored row, with sn and newPasswd added as
                    // extras.
                    deviceApi.changePassword(deviceId, devicePassword, newPassword, new DeviceListener() {
                        @Override
                        public void onConnected() {
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onDisconnected() {
                        }

                        @Override
                        public void onResult(JSONObject result) {
                            DeviceDao.updatePasswd(ActivityAppDeviceAdd.this, deviceId, newPassword);
                            DeviceParcel deviceOut = DeviceDao.getDevice(ActivityAppDeviceAdd.this, deviceId);
                            Intent intent = new Intent();
                            intent.putExtra("device", deviceOut);
                            intent.putExtra("sn", deviceId);
                            intent.putExtra("newPasswd", newPassword);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailed(ApiException exc) {
                            ToastUtil.show(ActivityAppDeviceAdd.this, exc.getLocalizedMessage());
                        }
                    });
                }
            }
        });
        // Cancelling keeps the bind password and returns the parcel built after the bind.
        builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent result = new Intent();
                result.putExtra("device", addedDevice);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        // Skips showing the dialog once the activity is finishing.
        if (!isFinishing()) {
            builder.create().show();
        }
    }
}
