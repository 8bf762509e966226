/*
 * Shows one URL from the intent in a WebView with JavaScript, a script bridge and a title bar that
 * follows the page title. Failed loads are swapped for a bundled error page, which an RxBus string
 * event later backs out of, and SSL errors open a dialog whose dismissal proceeds or cancels the
 * handler. The chrome client turns script dialogs into app dialogs and drives the progress bar.
 * The back key and a left-edge swipe walk page history before closing.
 */
package com.pelmebex.doubleball.ext.base.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.constant.PrefKeys;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.util.JsBridge;
import com.pelmebex.doubleball.ext.util.ResourceUtil;
import com.pelmebex.doubleball.ext.util.RxBus;
import com.pelmebex.doubleball.ext.view.EnsureClearDialogs;

public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra key written by start and read once in onCreate.
     */
    public static String EXTRA_URL = "web_url";
    private WebView webView;

    /**
     * Starts as the intent URL, then onProgressChanged keeps it at the latest loaded URL that is
     * not the error page.
     */
    private String currentUrl = "";//当前页面url
    private ProgressBar progressBar;// 加载进度条

    private Disposable urlEventSubscription;

    /**
     * At most one SSL dialog exists; it is nulled on dismiss or when show fails, which lets the
     * next SSL error build a new one.
     */
    private AlertDialog sslDialog;
    /**
     * Button choice for the open SSL dialog, read and reset to false by its dismiss listener.
     */
    Boolean sslProceed = false;
    int touchDownX = 0;
    int touchUpX = 0;
    int touchUpY = 0;

    // Disposes the event subscription, if still active
    private void disposeUrlEventSubscription() {
        if (urlEventSubscription != null && !urlEventSubscription.isDisposed()) {
            urlEventSubscription.dispose();
            urlEventSubscription = null;
        }
    }

    // Leaves the error page once the matching event arrives
    private void subscribeNetworkEvents(){
        // Dropping any earlier subscription first keeps a single listener even if this is called
        // again.
        disposeUrlEventSubscription();
        urlEventSubscription = RxBus.getInstance().observeType(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Consumer<String>() {
                    @Override
                    public void accept(String event) {
                        // Acts only on the network event string, and only while the error page is
                        // showing and there is history to return to.
                        if(PrefKeys.isNetWorked.equals(event)
                                && !TextUtils.isEmpty(webView.getUrl())
                                && webView.getUrl().contains("web404.html")
                                && webView.canGoBack()){
                            webView.goBack();
                        }
                    }
                });
    }
    private void initChromeClient(){
        webView.setWebChromeClient(new CustomChromeClient());
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            touchDownX = (int) event.getX();
        }
        if(event.getAction() == MotionEvent.ACTION_UP){
            touchUpX = (int) event.getX();
            touchUpY = (int) event.getY();
            // Swipe test: down within 80 px of the left edge, up below y 80, moving right by more
            // than 90 and less than 600. Example: down at x 40, up at x 300, y 500 gives a
            // distance of 260, so the page goes back or the activity finishes; a down at x 120 is
            // ignored.
            if(touchUpY > 80 && touchDownX < 80 && touchUpX > touchDownX && (touchUpX - touchDownX) < 600 && (touchUpX - touchDownX) > 90){
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setNavTitle("");
        currentUrl = getIntent().getStringExtra(EXTRA_URL);
        // Captured by the WebViewClient and reused for every SSL dialog, so title, message and
        // buttons are set again on each use.
        final AlertDialog.Builder builder=new AlertDialog.Builder(this);

        webView=findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDatabaseEnabled(true);
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes JsBridge to page scripts under this name, so every page loaded here can call it.
        webView.addJavascriptInterface(new JsBridge(this), "WangcaiJsBridgeV1");

        webView.setWebViewClient(new WebViewClient(){
            public void onLoadResource(WebView view, String url)
            {
                super.onLoadResource(view,url);
            }
            public void onPageStarted(WebView view, String url,Bitmap favicon)
            {
                super.onPageStarted(view,url,favicon);

            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Any reported load error replaces the page with the bundled error page; the RxBus
                // event in subscribeNetworkEvents backs out of it.
                view.loadUrl("file:///android_asset/web404.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view,final SslErrorHandler handler,SslError error)
            {
                // While a dialog is open, further SSL errors get no dialog of their own.
                if(sslDialog == null){
                    String message = ResourceUtil.getString(R.string.ssl_error);
                    // The message starts as the generic SSL text and is replaced for five known
                    // primary errors; the ssl_ask text is always appended after it.
                    switch(error.getPrimaryError()){
                        case SslError.SSL_IDMISMATCH://域名校验错误
                            message = ResourceUtil.getString(R.string.ssl_idmismatch);
                            break;
                        case SslError.SSL_EXPIRED://证书过期
                            message = ResourceUtil.getString(R.string.ssl_expired);
                            break;
                        case SslError.SSL_UNTRUSTED://证书不可信
                            message = ResourceUtil.getString(R.string.ssl_untrsted);
                            break;
                        case SslError.SSL_DATE_INVALID:
                            message = ResourceUtil.getString(R.string.ssl_date_invalid);
                            break;
                        case SslError.SSL_NOTYETVALID:
                            message = ResourceUtil.getString(R.string.ssl_notyetvalid);
                            break;
                    }
                    message += ResourceUtil.getString(R.string.ssl_ask);
                    builder.setTitle( ResourceUtil.getString(R.string.ssl_error));
                    builder.setMessage(message);
                    //处理证书错误的信任网站打开
                    builder.setPositiveButton( ResourceUtil.getString(R.string.ssl_continue),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    sslProceed = true;
                                }
                            });
                    builder.setNegativeButton( ResourceUtil.getString(R.string.ssl_cancle),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sslProceed = false;
                                }
                            });
                    sslDialog = builder.create();
                    // The handler is settled here instead of in the buttons, so every dismissal
                    // decides it: Continue proceeds, while Cancel or any other way of closing
                    // cancels because sslProceed stays false.
                    sslDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if(sslProceed){
                                handler.proceed();
                            }else{
                                handler.cancel();
                            }
                            sslProceed = false;
                            sslDialog = null;
                        }
                    });

                    // If showing throws, the field is cleared so the next SSL error can try again.
                    try{
                        if(WebViewActivity.this!=null && !WebViewActivity.this.isFinishing() && sslDialog != null && !sslDialog.isShowing()){
                            sslDialog.show();
                        }
                    }catch (Exception e){
                        sslDialog = null;
                    }

                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // When AppUtils.openLink reports true, the URL counts as handled outside this
                // WebView and nothing is loaded here.
                if(AppUtils.openLink(WebViewActivity.this,url)){
                    return true;
                }
                webView.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        try{
            // Appends a marker to the default user agent; a failure is only logged, and the
            // default stays.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " wangcaiandroid ");
        }catch (Exception e){
            e.printStackTrace();
        }
        // 监控标题网页标题
        initChromeClient();
        subscribeNetworkEvents();
        // Loaded last, so the WebViewClient, chrome client and bus subscription already see the
        // first page's callbacks.
        webView.loadUrl(currentUrl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing first stops bus events from reaching the WebView after it is destroyed below.
        disposeUrlEventSubscription();
        if (sslDialog != null) {
            // Dismissing runs the dialog's dismiss listener, which cancels a pending SSL handler
            // unless Continue was pressed.
            sslDialog.dismiss();
        }
        webView.destroy();
    }

    private class CustomChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView webView, String url, String message,
                                   final android.webkit.JsResult result) {


            // Returning true makes the WebView wait on result; the OK button confirms it, and any
            // other clicked view cancels it.
            EnsureClearDialogs.showSharedEnsureClearDialog(webView.getContext(),message,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v.getId() == R.id.btn_ok ){
                                result.confirm();
                            }else{
                                result.cancel();
                            }
                        }
                    });


            return true;
        }

        public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
            EnsureClearDialogs.showEnsureClearDialog(view.getContext(), message, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                }
            });
            // The alert is confirmed right away, so the script continues without waiting for the
            // dialog to close.
            result.confirm();
            return true;
        }
        @Override
        @TargetApi(Build.VERSION_CODES.FROYO)
        public boolean onConsoleMessage(ConsoleMessage message) {
            Log.v("webview", "##JSCONSOLE: " + message.message());
            return true;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title))
                setNavTitle(title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Every origin is denied location and the choice is not retained, so the page asks
            // again on its next request.
            callback.invoke(origin, false, false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
        }

        /**
         * 获得网页标题
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Title and currentUrl are refreshed on every progress step; the error page URL is
            // never stored, so currentUrl keeps the last URL loaded before it.
            if(!TextUtils.isEmpty(view.getTitle()))
                setNavTitle(view.getTitle());
            if (view.getUrl() != null && !view.getUrl().contains("web404.html"))
                currentUrl = view.getUrl();
            progressBar.setSecondaryProgress(newProgress);
            // The bar hides at 100 and shows again once a later load reports less. For example,
            // 100 hides it, and a new load at 10 shows it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE){
                    progressBar.setVisibility(View.VISIBLE);

                }
            }
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, WebView history is used first and false is returned; with no history
        // the activity finishes and returns super's result. Other keys return the first super
        // call's result.
        boolean ret = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return false;
            } else {
                finish();
                return super.onKeyDown(keyCode, event);
            }
        }
        return ret;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers resumes JavaScript timers for all WebViews in the process, not just
            // this one.
            webView.resumeTimers();
            webView.onResume();
            try {
                webView.loadUrl("javascript:onresume()");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public static void start(Context context, String url){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, WebViewActivity.class));
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        // NEW_TASK lets callers start this from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
