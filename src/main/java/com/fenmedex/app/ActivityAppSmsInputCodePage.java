/*
 * Second step of the SMS sign-in flow: shows the phone number from the starting intent, counts
 * down before a resend is allowed, and checks the typed code with SmsApi. One Runnable posted on
 * the activity's Handler drives the countdown and swaps the timer text for the retry group when it
 * ends; the retry button sends a new code and restarts that Runnable. A successful check returns
 * phone and sms_code to the caller with RESULT_OK, while back and home ask before finishing with
 * no result. onDestroy clears the handler so no queued countdown step outlives the page.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.api.DeviceListener;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.SmsApi;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class ActivityAppSmsInputCodePage extends BaseActivity {

    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.buttonOk)
    Button mButtonOk;
    @BindView(R.id.editTextCode)
    EditText mEditTextCode;
    @BindView(R.id.textViewPhone)
    TextView mTextViewPhone;
    @BindView(R.id.retryViewGroup)
    LinearLayout mRetryViewGroup;
    @BindView(R.id.textViewTimer)
    TextView mTextViewTimer;
    private SmsApi smsSender;
    private String phone = "";

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so each
     * countdown step runs on the main thread and may touch views.
     */
    private Handler handler = new Handler();

    /**
     * Steps already shown in the current countdown; 0 means a fresh one.
     */
    private int count = 0;
    private final Runnable task = new Runnable() {

        @Override
        public void run() {
            // Runs on every step, so a restart from the retry button replaces the retry group with
            // the timer at once.
            mRetryViewGroup.setVisibility(View.GONE);
            mTextViewTimer.setVisibility(View.VISIBLE);
            // Trace: count 0 shows 60 and becomes 1, and count 59 shows 1 and becomes 60. The 61st
            // run, about 60 seconds after the first, reveals the retry group and resets count to 0
            // without reposting.
            if (count < 60) {
                mTextViewTimer.setText(getString(R.string.text_transform_string_int_string_null, getString(R.string.text_please_wait), 60 - count, getString(R.string.common_unit_seconds)));
                count++;
                handler.postDelayed(this, 1000);
            } else {
                mRetryViewGroup.setVisibility(View.VISIBLE);
                mTextViewTimer.setVisibility(View.GONE);
                count = 0;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_sms_input_code_page);
        ButterKnife.bind(this);
        setSupportActionBar(tb);
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);

        mEditTextCode = findViewById(R.id.editTextCode);

        // Must follow ButterKnife.bind, because it writes mTextViewPhone and the task it posts
        // touches the timer and retry views.
        loadPhoneAndStartTimer();

        // The keyboard's done action or the R.id.login action id submits through the OK button, so
        // both paths share its empty-code check; other actions return false and keep default
        // handling.
        mEditTextCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                    mButtonOk.callOnClick();
                    return true;
                }
                return false;
            }
        });
        smsSender = new SmsApi();
        showMessageFromIntent();
    }

    private void showMessageFromIntent() {
        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");
        if (msg != null) {
            ToastUtil.show(this, msg);
        }
    }

    /**
     * A missing bundle or "phone" extra leaves phone as the empty string, not null. That value is
     * then shown and passed to checkPin and sendPin.
     */
    private void loadPhoneAndStartTimer() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone", "");
        }
        mTextViewPhone.setText(phone);
        handler.post(task);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending post, including the next countdown step; the null
            // field tells a late resend reply not to restart it.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmLeave();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    /**
     * Both the home arrow and the back key end here. Confirming finishes without setResult, so the
     * caller gets RESULT_CANCELED; the negative button only closes the dialog.
     */
    private void confirmLeave() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAppSmsInputCodePage.this);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage("验证码短信可能稍有延迟,确定返回并重新开始?");
        builder.setPositiveButton("返回吧", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ActivityAppSmsInputCodePage.this.finish();
            }
        });
        builder.setNegativeButton("再等等", null);
        builder.show();
    }

    @OnClick(R.id.buttonOk)
    public void onButtonOkClick(View view) {
        if (TextUtils.isEmpty(mEditTextCode.getText().toString().trim())) {
            mEditTextCode.setError("验证码不能为空");
        } else {
            smsSender.checkPin(phone, mEditTextCode.getText().toString().trim(), new DeviceListener() {
                @Override
                public void onConnected() {
                    // The loading dialog opens when the request connects and closes on disconnect,
                    // so onResult and onFailed do not dismiss it.
                    LoadingDialog.show(ActivityAppSmsInputCodePage.this);
                    UiUtils.hideKeyboard(ActivityAppSmsInputCodePage.this);
                }

                @Override
                public void onDisconnected() {
                    LoadingDialog.dismiss();
                }

                @Override
                public void onResult(JSONObject json) {
                    // Returns the same trimmed code that was checked; ActivityAppSmsInputPhonePage
                    // forwards this intent unchanged to its own caller.
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    intent.putExtra("sms_code", mEditTextCode.getText().toString().trim());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailed(ApiException error) {
                    ToastUtil.show(ActivityAppSmsInputCodePage.this, error.getLocalizedMessage());
                }
            });
        }
    }

    @OnClick(R.id.buttonRetry)
    public void onButtonRetryClick(View view) {
        smsSender.sendPin(phone, false, new DeviceListener() {
            @Override
            public void onConnected() {
                LoadingDialog.show(ActivityAppSmsInputCodePage.this);
                UiUtils.hideKeyboard(ActivityAppSmsInputCodePage.this);
            }

            @Override
            public void onDisconnected() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onResult(JSONObject json) {
                mTextViewPhone.setText(phone);

                // Null once onDestroy has run, so a reply that arrives later does not restart the
                // countdown. The retry group is only shown by the task's last step, which resets
                // count, so this post starts a full 60-step countdown.
                if (handler != null) {
                    handler.post(task);
                }
                ToastUtil.show(ActivityAppSmsInputCodePage.this, "短信验证码将发送到您的手机");
            }

            @Override
            public void onFailed(ApiException error) {
                ToastUtil.show(ActivityAppSmsInputCodePage.this, error.getLocalizedMessage());
            }
        });
    }
}
