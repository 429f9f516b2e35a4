/*
 * Shows a web page inside a centered window. onCreate reads the address from the launching intent
 * and sizes the window, then setupWebView starts the load and attaches the two callback objects.
 * Those callbacks drive the progress bar and copy the page title into the header. The back key
 * walks back through page history before falling through to the superclass, and the close icon
 * finishes the activity. onDestroy wipes cookies and web storage, then destroys the WebView.
 */
package com.lc.room.base.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.room.R;
import com.lc.room.util.DeviceUtils;
import com.lc.room.meet.WindowActivity;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends WindowActivity {

    /**
     * Intent extra key under which callers pass the address; if the extra is missing, url stays
     * null.
     */
    public static final String KEY_URL = "key_url";
    /**
     * Written once in onCreate and read only by setupWebView.
     */
    private String url;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.tv_title_header)
    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_acti_webview);
        // Must follow setContentView so the bound views exist, and precede setupWebView, which
        // uses webview.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null){
            url = intent.getStringExtra(KEY_URL);
        }
        setCenteredSize(0.7f,0.6f);
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cookies and storage are cleared while the WebView still exists, then the view is
        // destroyed and its reference dropped.
        clearCookies(activity);
        webview.destroy();
        webview = null;
    }


    /**
     * Shows the progress bar when a page starts and hides it when the page finishes; the error and
     * URL-override callbacks just defer to the default behaviour.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            progressbar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * Feeds the load percentage (0–100) into the progress bar and mirrors each non-null page title
     * into both the activity title and the header text.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            progressbar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title!=null){
                setTitle(title);
                titleText.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
            // Confirming and returning true consumes the alert, so no dialog is shown and the page
            // script continues at once.
            result.confirm();
            return true;
        }
    };

    /**
     * 清除cookie
     */
    private void clearCookies(Context context) {
        // CookieSyncManager must be created before its getInstance call in the pre-Lollipop
        // branch, or that call throws.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        // On API 21 and above, removal uses the newer calls and then flush persists it; older
        // devices use the deprecated remove and sync pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//API 21（5.0）及以上
            cookieManager.removeAllCookies(null);
            cookieManager.getInstance().flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // Also deletes Web Storage data, so nothing from the page survives the activity.
        WebStorage.getInstance().deleteAllData();
    }

    private void setupWebView() {
        // The header map is empty, so the load sends no extra headers.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        webview.loadUrl(url, extraHeaders);
        webview.setWebChromeClient(chromeClient);
        webview.setWebViewClient(webViewClient);

        WebSettings webSettings = webview.getSettings();
        webSettings.setDisplayZoomControls(false);// 隐藏webview缩放按钮
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        webSettings.setDatabaseEnabled(false);
        // Images load automatically only when DeviceUtils.isAtLeastKitKat() returns true; when it
        // is false, the next block also sets a database path under the app's "html" database
        // location.
        webSettings.setLoadsImagesAutomatically(DeviceUtils.isAtLeastKitKat());           //支持自动加载图片
        webSettings.setAppCacheEnabled(false);
        if (!DeviceUtils.isAtLeastKitKat()){
            webSettings.setDatabasePath(this.getDatabasePath("html").getPath());
        }
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("");
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false); //JS在HTML里面设定的单不允许跨域访问文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);//JS在HTML里面设定的单不允许跨域访问所有的域
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history. For example, after two navigations,
        // two presses go back, and the third reaches the superclass.
        if (webview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void getClient(String str) {
    }

    /**
     * Only the close icon is routed here, so every click finishes the activity.
     */
    @OnClick({R.id.iv_close_header})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_close_header:
                finish();
                break;
        }
    }
}
