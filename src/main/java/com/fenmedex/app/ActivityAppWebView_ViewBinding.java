/*
 * Binds the web screen's toolbar, WebView, progress bar and centred title text to
 * ActivityAppWebView, and nulls those fields on unbind.
 */
package com.fenmedex.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenmedex.xinfeng.R;

public class ActivityAppWebView_ViewBinding implements Unbinder {
    private ActivityAppWebView target;

    @UiThread
    public ActivityAppWebView_ViewBinding(ActivityAppWebView target, View source) {
        this.target = target;

        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
        // Required lookups throw if an id is missing or of another type, so a successful bind
        // leaves all four fields set before configureWebView runs.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ContentLoadingProgressBar.class);
        target.textViewWebViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewWebViewTitle, "field 'textViewWebViewTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAppWebView target = this.target;
        // Unbinding twice throws, since the first call cleared target; the local copy is what the
        // fields are nulled through.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.mWebView = null;
        target.mProgressBar = null;
        target.textViewWebViewTitle = null;
    }
}
