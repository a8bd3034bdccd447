/*
 * Shows the app version on the about screen and opens web pages for the disclaimer and the privacy
 * policy. onCreate binds the views, fills in the version, hides the URL text when a resource flag
 * is off, and sets up the toolbar. Both buttons build a URL from a string resource plus platform,
 * language and encoded app name, and pass it with a title to ActivityAppWebView.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.CommonUtils;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.xinfeng.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivityAppAbout extends BaseActivity {

    @BindView(R.id.aboutVersion)
    TextView mTextVersionName;

    @BindView(R.id.textViewURL)
    TextView mTextViewURL;

    @BindView(R.id.tb)
    Toolbar tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_about);


        ButterKnife.bind(this);

        showVersion();
        setupToolbar();
    }

    private void showVersion() {
        // The fixed version string from getAppVersion is shown with a "V" prefix, for example
        // "V3.0.6".
        mTextVersionName.setText(String.format("V%s", getAppVersion()));

        if (!getResources().getBoolean(R.bool.is_show_about_url)) {
            // INVISIBLE hides the text but keeps its space, so the layout around it does not
            // shift.
            mTextViewURL.setVisibility(View.INVISIBLE);
        }
    }

    private void setupToolbar() {
        // The status bar is made transparent before the toolbar becomes the action bar.
        UiUtils.setStatusBarColor(this,Color.TRANSPARENT);
        setSupportActionBar(tb);
    }

    @OnClick(R.id.buttonDisclaimer)
    public void onButtonDisclaimerClick(View view) {

        String url;
        try {
            // Only the app name is URL-encoded, so a name "My App" becomes flavor=My+App, while
            // the language value is inserted as it stands.
            url = String.format(
                    "%s?platform=android&lang=%s&flavor=%s",
                    getString(R.string.disclaimer_url),
                    CommonUtils.getCurrentLanguage(),
                    URLEncoder.encode(getString(R.string.app_name), "UTF-8")
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            // If encoding fails, no page opens. UTF-8 is always present on Java platforms, so this
            // branch is not expected to run.
            return;
        }
        Intent intent = new Intent(this, ActivityAppWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.menu_disclaimer));
        startActivity(intent);

    }


    @OnClick(R.id.buttonPrivacyPolicy)
    public void onButtonPrivacyPolicyClick(View view) {

        String url;
        try {
            // Built the same way as the disclaimer URL, but from the privacy policy base address,
            // and paired with its own title.
            url = String.format(
                    "%s?platform=android&lang=%s&flavor=%s",
                    getString(R.string.privacy_policy_url),
                    CommonUtils.getCurrentLanguage(),
                    URLEncoder.encode(getString(R.string.app_name), "UTF-8")
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        Intent intent = new Intent(this, ActivityAppWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.menu_privacy_policy));
        startActivity(intent);
    }


    /**
     * The version is a constant in code and is not read from the installed package.
     */
    private String getAppVersion() {

        return "3.0.6";
    }
}
