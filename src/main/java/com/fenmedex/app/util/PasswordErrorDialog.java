/*
 * Shows a non-cancelable dialog asking again for a device password after the old one was rejected,
 * and on confirm sends it through DeviceApi.setPassword. showPasswordError skips showing a new
 * dialog while a fragment with the "password_error" tag exists. The dialog's show listener
 * captures the activity, the text field and the OK button. The text watcher and the click
 * listeners read those fields, so they work only after the dialog has been shown. Cancelling
 * finishes the host activity rather than just closing the dialog.
 */
package com.fenmedex.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.orhanobut.logger.Logger;
import com.fenmedex.app.adapter.DeviceParcel;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.db.DeviceDao;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

/**
 * 密码错误重新填写对话
 */
public class PasswordErrorDialog extends DialogFragment {

    /**
     * Device whose password is being replaced. It is set directly by newInstance, not through the
     * arguments Bundle, so it is null after the system recreates the fragment.
     */
    private DeviceParcel device;
    private Button positiveButton;
    private EditText passwordField;
    private Activity activity;

    public static void showPasswordError(FragmentManager fragmentManager, DeviceParcel device) {
        // A second call while the dialog is present is only logged, so repeated password failures
        // do not stack dialogs.
        if (fragmentManager.findFragmentByTag("password_error") == null) {
            newInstance(device).show(fragmentManager, "password_error");
        } else {
            Logger.i("password_error对话框已存在");
        }
    }

    @NonNull
    public static PasswordErrorDialog newInstance(DeviceParcel device) {
        PasswordErrorDialog fragment = new PasswordErrorDialog();
        fragment.device = device;
        // The back key and outside touches cannot dismiss it; only OK or Cancel close it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (device == null) {
            // Recreated: the host's own device, whose password its requests send.
            device = getActivity().getIntent().getParcelableExtra("device");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(this.getContext().getString(R.string.msg_error_invalid_device_password));
        builder.setView(View.inflate(this.getContext(), R.layout.view_app_device_passwd_error, null));
        builder.setPositiveButton(android.R.string.ok, confirmListener);
        builder.setNegativeButton(android.R.string.cancel, cancelListener);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(showListener);
        UiUtils.setSoftInputAdjustResize(dialog);
        return dialog;
    }

    private final DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            activity = getActivity();
            passwordField = (EditText) getDialog().findViewById(R.id.editText);
            positiveButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
            // OK starts disabled because the field starts empty, and the watcher runs only after
            // the first edit.
            positiveButton.setEnabled(false);
            passwordField.addTextChangedListener(textWatcher);
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables OK only for five or more characters. An empty field shows the empty error
            // and 1 to 4 characters show the too-short error; for example "1234" keeps OK disabled
            // and "12345" enables it.
            if (s.length() == 0) {
                positiveButton.setEnabled(false);
                passwordField.setError(activity.getResources().getString(R.string.msg_error_cannot_be_empty));
            } else if (s.length() <= 4) {
                positiveButton.setEnabled(false);
                passwordField.setError(activity.getResources().getString(R.string.msg_error_password_too_short));
            } else {
                positiveButton.setEnabled(true);
            }
        }
    };

    private final DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            passwordField.setError(null);
            final String password = passwordField.getText().toString();

            // Builder buttons close the AlertDialog once this handler returns, so the request's
            // outcome is handled by the listener below through the captured activity.
            new DeviceApi().setPassword(device.sn, password, new DeviceListener() {

                @Override
                public void onConnected() {
                    UiUtils.hideKeyboard(activity);
                    // The loading indicator shown here is removed in onDisconnected.
                    LoadingDialog.show(activity);
                }

                @Override
                public void onDisconnected() {
                    LoadingDialog.dismiss();
                }

                // On success the new password is saved to the local database and written into
                // device.password, which later requests send as "p_w". The host intent is also
                // marked "modifyPassword".
                @Override
                public void onResult(JSONObject jsonObject) {
                    DeviceDao.updatePasswd(activity, device.sn, password);
                    activity.getIntent().putExtra("opt", "modifyPassword");
                    device.password = password;
                }

                @Override
                public void onFailed(ApiException e) {
                    ToastUtil.show(activity, e.getLocalizedMessage());
                }
            });
        }
    };


    private final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    };
}
