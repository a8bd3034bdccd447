/*
 * Single-screen SMS step that takes both the phone number and the code. The code button validates
 * the number, asks for confirmation and sends a code with SmsApi; on success a 60-second
 * ResendTimer disables that button and shows the seconds left. The done button validates number
 * and code, then checks the code; success either returns phone and sms_code to a caller that
 * started this page for result or opens ActivityAppRegister. While the timer keeps the code button
 * disabled, back and home ask before leaving, and onDestroy cancels the timer.
 */
package com.fenmedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

public class ActivityAppSmsPhoneCode extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.phone)
    EditText mEditPhone;
    @BindView(R.id.phoneSignInButton)
    Button mButtonOK;
    @BindView(R.id.editTextCode)
    EditText mEditTextCode;
    @BindView(R.id.code)
    Button mButtonCode;
    /**
     * Replaced on every confirmed send; onDoneClick creates one if it is still null.
     */
    private SmsApi smsSender;
    /**
     * Last number read from the field by requestCode or onDoneClick; the result and the register
     * intent use this value.
     */
    private String phone;
    /**
     * Created once in onCreate and restarted after each successful send.
     */
    private ResendTimer countDownTimer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_register_code);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if (null != actionbar) {
            actionbar.setDisplayShowTitleEnabled(false);
        }
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);

        // 60 seconds in one-second ticks, so the code button counts down from about 60 before
        // onFinish re-enables it.
        countDownTimer = new ResendTimer(60 * 1000, 1000);

        prefillPhone();

        mEditTextCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Done on the keyboard or the R.id.login action id goes through onDoneClick and
                // its checks.
                if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                    mButtonOK.callOnClick();
                    return true;
                }
                return false;
            }
        });

    }

    @OnClick(R.id.code)
    public void OnCodeClick() {

        requestCode();
    }

    @OnClick(R.id.phoneSignInButton)
    public void onDoneClick(View view) {

        // Re-read from the field, so the number is validated again here even if a code was already
        // sent.
        phone = mEditPhone.getText().toString().trim();

        // Checks run in order (empty number, invalid number, empty code); only the first failing
        // one sets an error and takes focus.
        if (TextUtils.isEmpty(phone)) {
            mEditPhone.setError(getString(R.string.msg_error_cannot_be_empty));
            mEditPhone.requestFocus();
        } else if (!isValidPhone(phone)) {
            mEditPhone.setError(getString(R.string.msg_error_invalid_phone_number));
            mEditPhone.requestFocus();
        } else if (TextUtils.isEmpty(mEditTextCode.getText().toString().trim())) {
            mEditTextCode.setError("验证码不能为空");
            mEditTextCode.requestFocus();
        } else {
            // The sender is only created once a code was requested here
            if (smsSender == null) {
                smsSender = new SmsApi();
            }
            smsSender.checkPin(phone, mEditTextCode.getText().toString().trim(), new DeviceListener() {
                @Override
                public void onConnected() {
                    LoadingDialog.show(ActivityAppSmsPhoneCode.this);
                    UiUtils.hideKeyboard(ActivityAppSmsPhoneCode.this);
                }

                @Override
                public void onDisconnected() {
                    LoadingDialog.dismiss();
                }

                @Override
                public void onResult(JSONObject json) {
                    // Started for a result (phone login's register): phone and sms_code go back.
                    if (getCallingActivity() != null) {
                        setResult(RESULT_OK, new Intent().putExtra("phone", phone)
                                .putExtra("sms_code", mEditTextCode.getText().toString().trim()));
                        finish();
                        return;
                    }
                    // Otherwise registration opens with user_name and sms_code; this page is not
                    // finished.
                    Intent intent = new Intent(ActivityAppSmsPhoneCode.this, ActivityAppRegister.class);
                    intent.putExtra("user_name", phone);
                    intent.putExtra("sms_code", mEditTextCode.getText().toString().trim());
                    startActivity(intent);
                }

                @Override
                public void onFailed(ApiException error) {
                    ToastUtil.show(ActivityAppSmsPhoneCode.this, error.getLocalizedMessage());
                }
            });
        }
    }

    private void prefillPhone() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // An absent user_name gives the empty default; with no extras the field keeps its
            // layout content.
            String userName = bundle.getString("user_name", "").trim();
            CommonUtils.setTextAndFocus(mEditPhone, userName);
        }
    }

    private void requestCode() {
        // Reset errors displayed in the UI
        mEditPhone.setError(null);

        View focusView = null;
        boolean cancel = false;

        // Stored in the field as well as passed to the dialog, so a later onDoneClick overwrites
        // it with whatever is typed then.
        phone = mEditPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            cancel = true;
            focusView = mEditPhone;
            mEditPhone.setError(getString(R.string.msg_error_cannot_be_empty));
        } else if (!isValidPhone(phone)) {
            cancel = true;
            focusView = mEditPhone;
            mEditPhone.setError(getString(R.string.msg_error_invalid_phone_number));
        }

        if (cancel) {
            // There was an error; focus the form field with the error.
            focusView.requestFocus();
        } else {
            // Nothing is sent until the user confirms in the dialog.
            confirmSendCode(phone);
        }
    }

    private void confirmSendCode(final String phone) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAppSmsPhoneCode.this);
        builder.setTitle("确认手机号");
        builder.setMessage("短信验证码将发送到" + phone);
        builder.setPositiveButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The instance made here for the send is the one onDoneClick later reuses
                        // for checkPin.
                        smsSender = new SmsApi();
                        // Passes true as the second argument, where ActivityAppSmsInputPhonePage
                        // and the code page pass false.
                        smsSender.sendPin(phone, true, new DeviceListener() {
                            @Override
                            public void onConnected() {
                                LoadingDialog.show(ActivityAppSmsPhoneCode.this);
                            }

                            @Override
                            public void onDisconnected() {
                                LoadingDialog.dismiss();
                            }

                            @Override
                            public void onResult(JSONObject json) {
                                ToastUtil.show(ActivityAppSmsPhoneCode.this, "短信验证码将发送到您的手机");
                                // Started only after a successful send, so a failed send leaves
                                // the code button enabled for another try.
                                countDownTimer.start();
                            }

                            @Override
                            public void onFailed(ApiException error) {
                                ToastUtil.show(ActivityAppSmsPhoneCode.this, error.getLocalizedMessage());
                            }
                        });
                    }
                });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private boolean isValidPhone(String phone) {
        // Length is tested first and && short-circuits: a 10-character input fails without calling
        // CommonUtils.isMobileNumber.
        return (phone.length() == 11) && CommonUtils.isMobileNumber(phone);
    }

    /**
     * An inner class, so its callbacks reach mButtonCode of the enclosing activity.
     */
    class ResendTimer extends CountDownTimer {
        private ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The disabled state is what back and home read as a running countdown.
            mButtonCode.setEnabled(false);
            mButtonCode.setClickable(false);
            // Integer division floors the remainder: with 45300 ms left the label shows 45.
            mButtonCode.setText("重试(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Re-enabling here also lets back and home leave without the dialog.
            mButtonCode.setEnabled(true);
            mButtonCode.setText("重新获取");
            mButtonCode.setClickable(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            // Cancelled before super.onDestroy so no later tick writes to the button of a
            // destroyed page.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With the code button enabled, meaning no countdown, the item goes to the superclass
        // unchanged.
        if (item.getItemId() == android.R.id.home && !mButtonCode.isEnabled()) {
            confirmLeave();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted only while the countdown runs.
        if (!mButtonCode.isEnabled()) {
            confirmLeave();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirming finishes with no result set, so a caller that started this page for result gets
     * RESULT_CANCELED.
     */
    private void confirmLeave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAppSmsPhoneCode.this);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage("验证码短信可能稍有延迟,确定返回?");
        builder.setPositiveButton("返回吧", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ActivityAppSmsPhoneCode.this.finish();
            }
        });
        builder.setNegativeButton("再等等", null);
        builder.show();
    }
}
