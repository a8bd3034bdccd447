/*
 * Screen that either renames a stored device or changes its password, chosen by the "op" extra:
 * "change_name" shows the name field and "change_passwd" shows the old, new and confirm password
 * fields. onClick decides which request to send from which fields are visible, checks the input,
 * then calls DeviceApi. On success the local DeviceDao row is updated and the activity finishes
 * with RESULT_OK, the ID under "sn", plus either "newPasswd" or "name". The loading dialog is
 * shown when a request connects and dismissed when it disconnects; failures appear as toasts.
 */
package com.fenmedex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.db.DeviceDao;
import com.fenmedex.app.util.DeviceApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class ActivityAppDeviceModify extends BaseActivity
        implements EditText.OnEditorActionListener {

    @BindView(R.id.existDeviceNewPasswd) EditText mExistDeviceNewpasswd;
    @BindView(R.id.existDeviceReNewPasswd) EditText mExistDeviceRenewpasswd;
    @BindView(R.id.existDeviceOldPasswd) EditText mExistDeviceOldPasswd;
    @BindView(R.id.tb) Toolbar tb;

    @BindView(R.id.inputLayoutDeviceName) EditText mInputLayoutDeviceName;

    /**
     * Taken from the "dev_id" extra; stays null when that extra or the whole extras bundle is
     * missing.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_device_modify);
        ButterKnife.bind(this);
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);

        setSupportActionBar(tb);

        // Done on the name field or on the confirmation field submits the form through
        // onEditorAction.
        mInputLayoutDeviceName.setOnEditorActionListener(this);
        mExistDeviceRenewpasswd.setOnEditorActionListener(this);
        Bundle extras = getIntent().getExtras();
        if (!(extras == null)) {
            String tempDeviceId = extras.getString("dev_id");
            EditText editTextToFocus;
            if (tempDeviceId != null) {
                deviceId = tempDeviceId;
                Logger.i("ActivityAppDeviceModify", deviceId);
            }
            String deviceName = extras.getString("dev_name");
            // Defaults to "" so a missing op reaches the default case instead of the switch
            // throwing on a null string.
            String operation = extras.getString("op", "");

            switch (operation) {
                case "change_name": {
                    // only change name
                    if (deviceName != null) {
                        mInputLayoutDeviceName.setText(deviceName);
                        mInputLayoutDeviceName.setSelection(deviceName.length());
                    }
                    mInputLayoutDeviceName.setVisibility(View.VISIBLE);
                    editTextToFocus = mInputLayoutDeviceName;
                    break;
                }
                case "change_passwd": {
                    // only change passwd
                    mExistDeviceOldPasswd.setVisibility(View.VISIBLE);
                    editTextToFocus = mExistDeviceOldPasswd;
                    mExistDeviceNewpasswd.setVisibility(View.VISIBLE);
                    mExistDeviceRenewpasswd.setVisibility(View.VISIBLE);
                    break;
                }
                // Any other op returns before requesting focus, leaving every field as the layout
                // defines it.
                default:
                    return;
            }
            editTextToFocus.requestFocus();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // The custom action ids modify_dev_passwd and modify_dev_name, or Done, count as a submit
        // by clicking the modify button; other actions return false so the default handling runs.
        if (id == R.id.modify_dev_passwd || id == R.id.modify_dev_name || id == EditorInfo.IME_ACTION_DONE) {
            findViewById(R.id.modifyExistDeviceBtn).callOnClick();
            return true;
        }
        return false;
    }

    /**
     * Five or more characters pass: "abcde" but not "abcd".
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    @OnClick(R.id.modifyExistDeviceBtn)
    public void onClick() {
        boolean cancel = false;
        View focusView = null;

        // The name is trimmed, so a name of only spaces counts as empty; passwords are read
        // exactly as typed.
        String name = mInputLayoutDeviceName.getText().toString().trim();
        String newpasswd = mExistDeviceNewpasswd.getText().toString();
        String renewpasswd = mExistDeviceRenewpasswd.getText().toString();
        String oldpasswd = mExistDeviceOldPasswd.getText().toString();

        // The device must already be stored locally; otherwise a toast is shown and no field is
        // checked.
        if (!DeviceDao.exists(this, deviceId)) {
            ToastUtil.show(this, getString(R.string.msg_device_not_existed));
        } else if (mExistDeviceOldPasswd.getVisibility() == View.VISIBLE
                || mExistDeviceNewpasswd.getVisibility() == View.VISIBLE
                || mExistDeviceRenewpasswd.getVisibility() == View.VISIBLE) {
            // modify password
            // oldPassword
            if (TextUtils.isEmpty(oldpasswd) || !isPasswordValid(oldpasswd)) {
                // Password mode is chosen when any password field is visible, ahead of the name
                // check. Checking stops at the first failure: old password length, then new
                // password length, then equality with the confirmation.
                mExistDeviceOldPasswd.setError(getString(R.string.msg_error_password_too_short));
                focusView = mExistDeviceOldPasswd;
                cancel = true;
            } else if (TextUtils.isEmpty(newpasswd) || !isPasswordValid(newpasswd)) {
                mExistDeviceNewpasswd.setError(getString(R.string.msg_error_password_too_short));
                focusView = mExistDeviceNewpasswd;
                cancel = true;
            } else if (!newpasswd.equals(renewpasswd)) {
                mExistDeviceRenewpasswd.setError(getString(R.string.msg_error_password_confirm));
                focusView = mExistDeviceRenewpasswd;
                cancel = true;
            } else {
                // Captured for the callback, which stores the new password locally only after the
                // device accepts it.
                final String finalPasswd = newpasswd;
                new DeviceApi()
                        .changePassword(deviceId, oldpasswd, newpasswd,
                                new DeviceListener() {
                                    @Override
                                    public void onConnected() {
                                        // The keyboard is hidden and the loading dialog shown only
                                        // once the connection is up; onDisconnected dismisses it.
                                        UiUtils.hideKeyboard(ActivityAppDeviceModify.this);
                                        LoadingDialog.show(ActivityAppDeviceModify.this);
                                    }

                                    @Override
                                    public void onResult(JSONObject result) {
                                        // The local password is updated only on success, so a
                                        // failed change leaves the stored password unchanged.
                                        DeviceDao.updatePasswd(ActivityAppDeviceModify.this, deviceId, finalPasswd);
                                        Intent intent = new Intent();
                                        intent.putExtra("sn", deviceId);
                                        intent.putExtra("newPasswd", finalPasswd);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(ApiException exc) {
                                        ToastUtil.show(ActivityAppDeviceModify.this, exc.getLocalizedMessage());
                                    }

                                    @Override
                                    public void onDisconnected() {
                                        LoadingDialog.dismiss();
                                    }
                                });
            }
        } else if (mInputLayoutDeviceName.getVisibility() == View.VISIBLE) {
            // only modify name
            if (TextUtils.isEmpty(name)) {
                // An empty or whitespace-only name is rejected; no other length rule applies here.
                mInputLayoutDeviceName.setError(getString(R.string.msg_error_name_too_short));
                focusView = mInputLayoutDeviceName;
                cancel = true;
            } else {
                new DeviceApi()
                        .changeNickname(deviceId, name,
                                new DeviceListener() {
                                    @Override
                                    public void onConnected() {
                                        UiUtils.hideKeyboard(ActivityAppDeviceModify.this);
                                        LoadingDialog.show(ActivityAppDeviceModify.this);
                                    }

                                    @Override
                                    public void onResult(JSONObject result) {
                                        // The local nickname is updated only after the device
                                        // accepts the new name.
                                        DeviceDao.updateNickname(ActivityAppDeviceModify.this, deviceId, name);
                                        Intent intent = new Intent();
                                        intent.putExtra("sn", deviceId);
                                        intent.putExtra("name", name);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(ApiException exc) {
                                        ToastUtil.show(ActivityAppDeviceModify.this, exc.getLocalizedMessage());
                                    }

                                    @Override
                                    public void onDisconnected() {
                                        LoadingDialog.dismiss();
                                    }
                                });
            }
        }

        // cancel is set only by a branch that also sets focusView, so focus moves to the first
        // field in error.
        if (cancel) {
            focusView.requestFocus();
        }
    }
}
