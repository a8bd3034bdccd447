/*
 * Resets an account password: the screen collects a phone number, a new password and its
 * confirmation, checks them locally, then sends the phone, an MD5 digest of the password and an
 * SMS code from the launching intent to SmsApi.resetPassword. onCreate binds the views, wires both
 * the keyboard action and the reset button to attemptReset, and reads the intent extras. The
 * request's DeviceListener shows a loading dialog while connected and reports the outcome through
 * UserSession or a toast. onStop cancels queued requests tagged resetPasswd on the shared Volley
 * queue.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.SignUtils;
import com.fenmedex.app.util.SmsApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class ActivityAppResetPasswd extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.phone)
    TextInputLayout mPhone;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.passwordComfirm)
    EditText mPasswordComfirm;

    /**
     * Inner EditText of the mPhone layout, fetched in onCreate before loadIntentArguments uses it.
     */
    private EditText phoneInput;
    /**
     * Code passed to resetPassword; it stays empty when the activity is started without extras.
     */
    private String smsCode = "";
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_reset_passwd);
        ButterKnife.bind(this);
        setSupportActionBar(tb);
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);

        phoneInput = mPhone.getEditText();

        // Either the custom login action or Done on the confirm field submits; returning true
        // consumes the action, and returning false leaves other actions to default handling.
        mPasswordComfirm.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                attemptReset();
                return true;
            }
            return false;
        });

        requestQueue = MyApplication.getRequestQueue();

        loadIntentArguments();
    }

    private void loadIntentArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String userName = bundle.getString("user_name", "");
            CommonUtils.setTextAndFocus(mPhone, userName);
            // A null key listener stops keyboard edits, so the number set from user_name cannot be
            // changed on this screen.
            phoneInput.setKeyListener(null);
            smsCode = bundle.getString("sms_code");
        }
    }

    private void attemptReset() {

        // Clears errors left from a previous attempt so that only the current failures show.
        phoneInput.setError(null);
        mPassword.setError(null);
        mPasswordComfirm.setError(null);

        String phone = phoneInput.getText().toString().trim();
        String password = mPassword.getText().toString();
        String passwordComfirm = mPasswordComfirm.getText().toString();

        // Every check runs and each failure overwrites focusView, so the last failing field gets
        // focus: with a short password and an empty phone, both fields show errors and focus goes
        // to the phone field.
        boolean cancel = false;
        View focusView = null;

        // isValidPassword needs more than four characters, so abcd fails and abcde passes; unlike
        // the phone, the password and confirmation are not trimmed.
        if (TextUtils.isEmpty(password) || !isValidPassword(password)) {
            mPassword.setError(getString(R.string.msg_error_password_too_short));
            focusView = mPassword;
            cancel = true;
        }

        if (!password.equals(passwordComfirm)) {
            mPasswordComfirm.setError(getString(R.string.msg_error_password_confirm));
            focusView = mPasswordComfirm;
            cancel = true;
        }

        // Empty and malformed phones get different messages; a valid phone must be 11 characters
        // after trimming and must pass CommonUtils.isMobileNumber.
        if (TextUtils.isEmpty(phone)) {
            phoneInput.setError(getString(R.string.msg_error_cannot_be_empty));
            focusView = phoneInput;
            cancel = true;
        } else if (!isValidPhone(phone)) {
            phoneInput.setError(getString(R.string.msg_error_invalid_phone_number));
            focusView = phoneInput;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            return;
        }

        // Only the digest is passed on from here; the plain text is replaced.
        password = SignUtils.md5(password);

        SmsApi smsApi = new SmsApi();
        smsApi.resetPassword(phone, password, smsCode, new DeviceListener() {

            @Override
            public void onConnected() {
                LoadingDialog.show(ActivityAppResetPasswd.this);
                UiUtils.hideKeyboard(ActivityAppResetPasswd.this);
            }

            @Override
            public void onResult(JSONObject rsp) {
                // On success the stored session is cleared, and then the success text is saved
                // into it.
                UserSession.getInstance().clear();
                UserSession.getInstance().saveMessage(getString(R.string.msg_reset_password_succeed));
            }

            @Override
            public void onFailed(ApiException exp) {
                ToastUtil.show(ActivityAppResetPasswd.this, exp.getLocalizedMessage());
            }

            @Override
            public void onDisconnected() {
                LoadingDialog.dismiss();
            }
        });
    }

    private boolean isValidPhone(String phone) {
        return phone.length() == 11 && CommonUtils.isMobileNumber(phone);
    }

    private boolean isValidPassword(String password) {
        return password.length() > 4;
    }


    @OnClick(R.id.phoneSignInButton)
    public void onClick() {
        attemptReset();
    }

    @Override
    protected void onStop() {
        requestQueue.cancelAll("resetPasswd");
        super.onStop();
    }
}
