/*
 * First step of the SMS sign-in flow: takes a phone number, optionally prefilled from the
 * user_name extra, validates it and asks the user to confirm before sending a code with SmsApi.
 * Once the send succeeds it opens ActivityAppSmsInputCodePage for result with request code 1,
 * passing the number. When that page returns RESULT_OK with data, this page hands the same intent
 * to its own caller and finishes, so the caller receives phone and sms_code directly.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.SmsApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

public class ActivityAppSmsInputPhonePage extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.phone)
    TextInputLayout mPhone;
    /**
     * The EditText inside mPhone, taken in onCreate after binding because ButterKnife does not
     * bind it.
     */
    private EditText phoneEditText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_sms_input_phone_page);
        ButterKnife.bind(this);

        setSupportActionBar(tb);

        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);

        phoneEditText = mPhone.getEditText();
        prefillPhone();
    }

    private void prefillPhone() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A missing user_name yields the empty default, which is still passed on; with no
            // extras nothing is prefilled.
            String userName = bundle.getString("user_name", "").trim();
            CommonUtils.setTextAndFocus(mPhone, userName);
        }
    }

    private void submitPhone() {
        // Reset errors displayed in the UI
        phoneEditText.setError(null);

        // Only one check can fail per call: emptiness is tested before format, so an empty field
        // never shows the invalid-number message.
        View focusView = null;
        boolean cancel = false;

        String phone = phoneEditText.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            cancel = true;
            focusView = phoneEditText;
            phoneEditText.setError(getString(R.string.msg_error_cannot_be_empty));
        } else if (!isValidPhone(phone)) {
            cancel = true;
            focusView = phoneEditText;
            phoneEditText.setError(getString(R.string.msg_error_invalid_phone_number));
        }

        if (cancel) {
            // There was an error; focus the form field with the error.
            focusView.requestFocus();
        } else {
            // Nothing is sent until the user confirms the number in the dialog; cancel leaves the
            // form as it was.
            confirmPhoneNumber(phone);
        }
    }

    private void confirmPhoneNumber(final String phone) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认手机号");
        builder.setMessage("短信验证码将发送到" + phone);
        builder.setPositiveButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        sendCode(phone);
                    }
                });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private boolean isValidPhone(String phone) {
        // Length is checked first and && short-circuits, so a 10-character input is rejected
        // without calling CommonUtils.isMobileNumber.
        return (phone.length() == 11) && CommonUtils.isMobileNumber(phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as RESULT_CANCELED from the code page's leave dialog, keeps this
        // page open so the number can be changed.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    // Request code 1 is the one sendCode uses when it opens the code page.
                    if (requestCode == 1) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.phoneSignInButton)
    public void onClick() {

        submitPhone();
    }

    private void sendCode(final String phone) {
        // A new SmsApi is built for each send.
        SmsApi smsApi = new SmsApi();
        smsApi.sendPin(phone, false, new DeviceListener() {
            @Override
            public void onConnected() {
                LoadingDialog.show(ActivityAppSmsInputPhonePage.this);
            }

            @Override
            public void onDisconnected() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onResult(JSONObject json) {
                Intent intent = new Intent(ActivityAppSmsInputPhonePage.this, ActivityAppSmsInputCodePage.class);
                // Passes the confirmed phone argument the code was sent to.
                intent.putExtra("phone", phone);
                intent.putExtra("msg", "短信验证码即将发送到您的手机");
                // This page stays underneath until onActivityResult handles the code page's reply.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onFailed(ApiException error) {
                ToastUtil.show(ActivityAppSmsInputPhonePage.this, error.getLocalizedMessage());
            }
        });
    }
}
