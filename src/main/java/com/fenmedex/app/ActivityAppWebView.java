/*
 * Shows a web page whose address arrives in the "url" extra, with an optional fixed "title" extra.
 * onCreate binds views, blocks long presses, installs both clients, reads the title and sets up
 * the toolbar; onPostCreate then loads the address. webViewClient keeps link navigation in this
 * view, toggles the progress bar and retries a failed main page once; chromeClient shows script
 * dialogs natively and passes page titles to the toolbar when none was given, and Back walks the
 * page history before leaving.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.util.UiUtils;
import com.fenmedex.app.widget.ToastUtil;
import com.fenmedex.xinfeng.R;

public class ActivityAppWebView extends BaseActivity  {
    /**
     * Title from the intent; null means the page's own title is shown as it arrives.
     */
    private String pageTitle = null;
    /**
     * Assigned in setupTitleBar; onReceivedTitle skips its update while this is null.
     */
    private ActionBar supportBar;

    @BindView(R.id.tb)
    Toolbar tb;

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar mProgressBar;
    @BindView(R.id.textViewWebViewTitle)
    TextView textViewWebViewTitle;

    // 加载出错时重新加载页面
    private final WebViewClient webViewClient = new WebViewClient() {

        // Set when a failed main page is reloaded and cleared when a link starts a new navigation,
        // so a page that keeps failing is retried once instead of looping.
        private boolean reloadedAfterError = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.hide();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            mProgressBar.hide();
            // This overload is called for any failing request, not only the main page; only a main
            // page failure reloads the page, once per navigation. It is called only on API 23 and later.
            if (request.isForMainFrame() && !reloadedAfterError) {
                reloadedAfterError = true;
                view.reload();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 链接在当前 WebView 中打开
            reloadedAfterError = false;
            // Loading the url here and returning true keeps link navigation in this view instead
            // of handing it elsewhere.
            view.loadUrl(url);
            return true;
        }
    };


    private final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAppWebView.this);
            builder.setMessage(message);
            // The dialog cannot be dismissed by Back or an outside tap, so the pending alert is
            // settled only through the OK button's confirm.
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.show();
            // Returning true tells the WebView this dialog is shown by the app.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAppWebView.this);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel makes the page's confirm call return false; OK makes it return true.
                    result.cancel();
                }
            });
            builder.show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // 如果指定了标题则使用它，否则使用网页自己提供的标题
            if (pageTitle == null) {
                // The title goes both to the action bar and to the centred text view;
                // setupTitleBar decided which of the two is visible.
                if (supportBar != null) {
                    //set the title of this toolbar to the title of this page.
                    supportBar.setTitle(title);
                    textViewWebViewTitle.setText(title);
                }


            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_web_view);
        ButterKnife.bind(ActivityAppWebView.this);

        disableLongClick();

        configureWebView();

        setupTitleBar();
    }


    private void disableLongClick() {
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press keeps the WebView's default long-press handling from
                // running.
                return true;
            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 允许读取文件
        settings.setAllowFileAccess(true);
        // 禁用缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // Both clients are installed before the load in onPostCreate, so the first page already
        // gets progress, error and title handling.
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);

        // 取出带过来的title
        pageTitle = getIntent().getStringExtra("title");
    }


    private void setupTitleBar() {
        UiUtils.setStatusBarColorRes(ActivityAppWebView.this, R.color.theme_color_primary_dark);

        // A given title is shown at once; otherwise both title spots show the loading text until
        // onReceivedTitle replaces it.
        if (pageTitle != null) {
            //如果是直接指定了的标题名，则将中间显示的 textview 控件内容替换成指定的
            textViewWebViewTitle.setText(pageTitle);
            //如果是直接指定了的标题名，则将toolbar的标题设置成指定的文字
            tb.setTitle(pageTitle);
        } else {
            //如果是网页传递的标题，则在网页还没加载成功前显示为 loading
            textViewWebViewTitle.setText(R.string.common_msg_loading);
            tb.setTitle(R.string.common_msg_loading);
        }
        //将自定义的 toolbar 设置为 actionbar
        setSupportActionBar(tb);
        // The bar is read only after setSupportActionBar, so it is the one onReceivedTitle later
        // retitles.
        supportBar = getSupportActionBar();

        // 是否设置中间标题？
        boolean setTitleCetner = getResources().getBoolean(R.bool.webview_title_is_center_display);
        // A resource flag picks the title spot: true hides the toolbar's own title and keeps the
        // centred text, false hides the centred text.
        if (setTitleCetner) {
            //将返回键旁边的系统标题设置不显示
            supportBar.setDisplayShowTitleEnabled(false);
        } else {
            //隐藏中间的标题控件
            textViewWebViewTitle.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        String currentUrl = getIntent().getStringExtra("url");
        // 判断超链接合法性是根据 URLUtil.isNetworkUrl() 进行判定的
        if (URLUtil.isNetworkUrl(currentUrl)) {
            mWebView.loadUrl(currentUrl);
        } else {
            ToastUtil.show(ActivityAppWebView.this, "地址非法");
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 网页可后退时先后退
        boolean handled;
        // Back first steps through the page history; with no history, or for any other key, the
        // default activity handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
