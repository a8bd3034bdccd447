/*
 * Collects a phone number and a password entered twice, checks them locally, and submits a sign-up
 * with the SMS code passed in by the launching screen. fillFromExtras fills and locks the phone
 * field from the extras. attemptRegister runs on the sign-in button or the keyboard's done action,
 * marks each invalid field with an error, and calls SmsApi only when all checks pass. A successful
 * result closes this screen and starts the login screen in a fresh task; a failure shows the error
 * message as a toast.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.SignUtils;
import com.fenmedex.app.util.SmsApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class ActivityAppRegister extends BaseActivity {

    /**
     * Static and taken from MyApplication, so it is shared with the rest of the app; onStop uses
     * it to cancel requests tagged "phoneRegister".
     */
    private static RequestQueue requestQueue;

    @BindView(R.id.phone)
    TextInputLayout mPhone;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.passwordComfirm)
    EditText mPasswordComfirm;
    @BindView(R.id.loginForm)
    LinearLayout mLoginForm;
    @BindView(R.id.loginProgress)
    ProgressBar mLoginProgress;
    @BindView(R.id.tb)
    Toolbar tb;

    private EditText phoneEdit;

    /**
     * Stays empty only when the activity is launched with no extras; if there are extras but no
     * "sms_code" key, getString returns null.
     */
    private String smsCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_register);
        ButterKnife.bind(this);
        setSupportActionBar(tb);
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);
        phoneEdit = mPhone.getEditText();
        // Either the custom login action or the standard done action submits from the confirm
        // field, the same as pressing the button.
        mPasswordComfirm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                    attemptRegister();
                    return true;
                }
                return false;
            }
        });
        requestQueue = MyApplication.getRequestQueue();
        fillFromExtras();
    }

    private void fillFromExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String userName = extras.getString("user_name", "");
            CommonUtils.setTextAndFocus(mPhone, userName);
            // Removing the key listener stops keyboard edits, so the number registered is the one
            // passed in.
            phoneEdit.setKeyListener(null);
            smsCode = extras.getString("sms_code");
        }
    }

    private void attemptRegister() {
        phoneEdit.setError(null);
        mPassword.setError(null);
        mPasswordComfirm.setError(null);

        String phone = phoneEdit.getText().toString().trim();
        String password = mPassword.getText().toString();
        String passwordComfirm = mPasswordComfirm.getText().toString();

        // Checks run password, confirmation, then phone, and each failure overwrites focusView, so
        // the last failing field gets focus; a short password with an empty phone shows both
        // errors and focuses the phone field.
        boolean canAttemp = true;
        View focusView = null;

        if (TextUtils.isEmpty(password) || !isValidPassword(password)) {
            mPassword.setError(getString(R.string.msg_error_password_too_short));
            focusView = mPassword;
            canAttemp = false;
        }

        if (!password.equals(passwordComfirm)) {
            mPasswordComfirm.setError(getString(R.string.msg_error_password_confirm));
            focusView = mPasswordComfirm;
            canAttemp = false;
        }

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.setError(getString(R.string.msg_error_cannot_be_empty));
            focusView = phoneEdit;
            canAttemp = false;
        } else if (!isValidPhone(phone)) {
            phoneEdit.setError(getString(R.string.msg_error_invalid_phone_number));
            focusView = phoneEdit;
            canAttemp = false;
        }

        if (!canAttemp) {
            focusView.requestFocus();
        } else {
            // The API receives the md5 of the password, not the typed text.
            new SmsApi().signUpByFlavor(phone, SignUtils.md5(password), smsCode, new DeviceListener() {
                @Override
                public void onConnected() {
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onResult(JSONObject result) {
                    // The clear-task flag removes the remaining screens, so pressing back from
                    // login does not return to registration.
                    finish();
                    Intent intent = new Intent(ActivityAppRegister.this, ActivityAppLogin.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                @Override
                public void onFailed(ApiException e) {
                    ToastUtil.show(ActivityAppRegister.this, e.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Requires exactly 11 characters before calling CommonUtils.isMobileNumber, so a 10- or
     * 12-character input fails without that call.
     */
    private boolean isValidPhone(String phone) {
        boolean result = false;
        if (phone.length() == 11) {
            result = CommonUtils.isMobileNumber(phone);
        }
        return result;
    }

    /**
     * Five or more characters pass: "abcd" fails and "abcde" passes.
     */
    private boolean isValidPassword(String password) {
        return password.length() > 4;
    }

    @Override
    protected void onStop() {
        requestQueue.cancelAll("phoneRegister");
        super.onStop();
    }

    @OnClick(R.id.phoneSignInButton)
    public void onClick() {
        attemptRegister();
    }
}
