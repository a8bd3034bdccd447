/*
 * Signs a user in with a phone number and password through a JSON-RPC call and hands the server's
 * result back to the caller. The sign-in button and the keyboard's done action both call
 * submitLogin. submitLogin checks the phone, then the password, and marks the first field that
 * fails. Only when both pass does it queue a Volley request while a loading dialog is shown.
 * Success returns RESULT_OK with the result JSON and finishes, onStop cancels the request by its
 * tag, and register or forgot-password clicks start an SMS verification page whose result opens
 * the matching form.
 */
package com.fenmedex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fenmedex.app.account.UserSession;
import com.fenmedex.app.component.ApiException;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.component.ErrorCode;
import com.fenmedex.app.component.MyApplication;
import com.fenmedex.app.net.ApiRetryPolicy;
import com.fenmedex.app.net.ServerUrlProvider;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.JsonRpc;
import com.fenmedex.app.util.SignUtils;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.LoadingDialog;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAppLoginPhone extends BaseActivity {


    /**
     * Static and assigned in onCreate from MyApplication; submitLogin adds to it and onStop
     * cancels from it, so both rely on onCreate having run first.
     */
    private static RequestQueue requestQueue;
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.password)
    EditText mPassword;
    /**
     * Clears the phone field's error on any edit, so a message set by submitLogin disappears once
     * the user starts correcting the input; the password watcher below does the same for its
     * field.
     */
    private final TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mPhone.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private final TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mPassword.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_login_phone);
        // Binding fills tb, mPhone and mPassword and attaches onClick, so it has to come before
        // any of those fields are touched below.
        ButterKnife.bind(this);
        setSupportActionBar(tb);
        final ActionBar supportBar = getSupportActionBar();
        if (supportBar != null) {
            supportBar.setDisplayHomeAsUpEnabled(true);
            supportBar.setHomeButtonEnabled(true);
            supportBar.setDisplayShowTitleEnabled(false);
        }
        tb.setNavigationOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        UiUtils.setStatusBarColorRes(this, R.color.theme_color_primary_dark);

        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Either the login action id or the standard done action submits; returning true
                // consumes the event, while other actions fall through to default handling.
                if (id == R.id.login || id == EditorInfo.IME_ACTION_DONE) {
                    submitLogin();
                    return true;
                }
                return false;
            }
        });


        bindTextWatchers();
        // Prefills the phone field with the stored user name when one exists; an empty or null
        // name leaves it blank.
        String name = UserSession.getInstance().getUserName();
        if (!TextUtils.isEmpty(name)) {
            mPhone.setText(name);
        }
        requestQueue = MyApplication.getRequestQueue();
    }


    private void bindTextWatchers() {
        mPhone.addTextChangedListener(phoneTextWatcher);
        mPassword.addTextChangedListener(passwordTextWatcher);
    }


    private void submitLogin() {
        // Reset errors.
        mPhone.setError(null);
        mPassword.setError(null);

        // Store values at the time of the login attempt.
        String phone = mPhone.getText().toString().trim();
        // Only the phone is trimmed; the password is used as typed, so surrounding spaces count
        // toward its length and its hash.
        String password = mPassword.getText().toString();
        try {
            // The phone is checked first and a failure returns at once, so at most one field shows
            // an error per attempt and nothing is sent.
            validatePhone(phone);
        } catch (IllegalArgumentException e) {
            mPhone.setError(e.getLocalizedMessage());
            return;
        }

        try {
            validatePassword(password);
        } catch (IllegalArgumentException e) {
            mPassword.setError(e.getLocalizedMessage());
            return;
        }
        JSONObject params = new JSONObject();

        try {
            params.put("lang", CommonUtils.getLanguageCode());
            params.put("phone", phone);
            // The passwd parameter carries SignUtils.md5 of the password, not the typed text.
            params.put("passwd", SignUtils.md5(password));
            params.put("flavor", "Xinfeng");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        JSONObject jsonObject = JsonRpc.buildRequest("db_agent2", "user_login", params);
        // If no request object comes back, the method ends quietly with no dialog, toast or
        // network call.
        if (jsonObject != null) {
            JsonObjectRequest request = new JsonObjectRequest(ServerUrlProvider.getUrl(), jsonObject, new Response.Listener<JSONObject>() {
                // Runs on a server reply: the dialog is dismissed first, then
                // JsonRpc.parseResponse either yields the result object or throws ApiException,
                // whose message is toasted.
                public void handleResponse(JSONObject response) {
                    LoadingDialog.dismiss();
                    JSONObject result;
                    try {
                        result = JsonRpc.parseResponse(response);

                    } catch (ApiException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, e.getLocalizedMessage());
                        // Only the wrong-password code also marks and focuses the password field;
                        // other API errors show just the toast.
                        if (ErrorCode.user_passwd_error.getCode() == e.getCode()) {
                            mPassword.setError(e.getLocalizedMessage());
                            mPassword.requestFocus();
                        }
                        return;
                    }
                    Intent intent = new Intent();
                    // The caller gets the whole result object serialised under result_string, and
                    // the activity closes.
                    intent.putExtra("result_string", result.toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    handleResponse(jsonObject);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport failures only dismiss the dialog and toast a message converted by
                    // ApiException.fromVolleyError; no field is marked.
                    LoadingDialog.dismiss();
                    error.printStackTrace();
                    ToastUtil.show(ActivityAppLoginPhone.this, ApiException.fromVolleyError(error).getLocalizedMessage());
                }
            });
            // The phoneLogin tag is what onStop cancels by; caching is off so a reply is never
            // served from the cache.
            request.setShouldCache(false).setTag("phoneLogin");
            request.setRetryPolicy(new ApiRetryPolicy());
            UiUtils.hideKeyboard(this);
            LoadingDialog.show(this);
            requestQueue.add(request);

        }
    }

    /**
     * Three checks in order, each throwing with a message shown on the field: empty, length other
     * than 11, then CommonUtils.isMobileNumber; a 10-digit entry fails the length check before the
     * number rule is tried.
     */
    private void validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            throw new IllegalArgumentException(getString(R.string.msg_error_cannot_be_empty));
        }

        if (phone.length() != 11) {
            throw new IllegalArgumentException(getString(R.string.msg_error_invalid_phone_number));
        }

        if (!CommonUtils.isMobileNumber(phone)) {
            throw new IllegalArgumentException(getString(R.string.msg_error_invalid_phone_number));
        }
    }

    private void validatePassword(String password) {
        // Rejects four characters or fewer: 'abcd' fails, 'abcde' passes; there is no upper bound.
        if (password.length() <= 4) {
            throw new IllegalArgumentException(getString(R.string.msg_error_password_too_short));
        }
    }


    /**
     * Request code 33 is what onActivityResult maps back to the register page; 34 below maps to
     * the reset-password page.
     */
    private void startRegisterVerify(String phone) {
        CommonUtils.startSmsPhoneCodePage(this, phone, 33);
    }

    private void startResetVerify() {
        CommonUtils.startSmsInputPhonePage(this, null, 34);
    }

    /**
     * Passes phone, SMS code and country under user_name, sms_code and sms_country;
     * openResetPasswordPage uses the same keys.
     */
    private void openRegisterPage(final String country, final String phone, final String sms) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityAppRegister.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", phone);
        bundle.putString("sms_code", sms);
        bundle.putString("sms_country", country);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openResetPasswordPage(final String country, final String phone, final String sms) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityAppResetPasswd.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", phone);
        bundle.putString("sms_code", sms);
        bundle.putString("sms_country", country);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with non-null data; the request code picks register (33) or reset
        // (34) with the fixed country value 86, and any other code is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    String phone = CommonUtils.getPhoneExtra(data);
                    String sms = CommonUtils.getSmsCodeExtra(data);
                    if (requestCode == 33) {
                        openRegisterPage("86", phone, sms);
                    } else if (requestCode == 34) {
                        openResetPasswordPage("86", phone, sms);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        // Cancelling by tag keeps a late reply from reaching the listeners once the screen stops,
        // so the dialog is dismissed here because those listeners will not run.
        requestQueue.cancelAll("phoneLogin");
        LoadingDialog.dismiss();
        super.onStop();
    }

    @OnClick({R.id.phoneSignInButton, R.id.register, R.id.forget})
    public void onClick(View view) {
        // phoneSignInButton runs the same submitLogin as the keyboard action; register starts
        // verification with no phone.
        switch (view.getId()) {
            case R.id.register:
                startRegisterVerify(null);
                break;
            case R.id.phoneSignInButton:
                submitLogin();
                break;
            case R.id.forget:
                startResetVerify();
                break;
            default:
                break;
        }
    }
}
