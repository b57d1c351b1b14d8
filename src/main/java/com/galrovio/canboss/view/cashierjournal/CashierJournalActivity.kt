/*
 * Shows the cashier journal web page full screen in a WebView and bridges it to the app. The
 * stored tenant, user and session ids are passed to the page's initApp function, and the page can
 * call quit and showMessage through the object named "platform". Dagger injection must run before
 * any storeHolder read. initApp is sent once from onCreate and once more from the first finished
 * page load.
 */
package com.galrovio.canboss.view.cashierjournal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.Toast

import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.common.StoreHolder
import com.galrovio.canboss.widget.MealTimeLoadingView
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import javax.inject.Inject

class CashierJournalActivity : AppCompatActivity() {
    val TAG = "CashierJournalActivity"
    lateinit var mWebView: WebView

    var loadingView: MealTimeLoadingView? = null

    @Inject
    lateinit var storeHolder: StoreHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFormat(PixelFormat.TRANSLUCENT);
        this.window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Requesting the no-title feature has to happen before setContentView, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_cashier_journal)

        // Fills storeHolder from the app component; the reads below and in onPageFinished depend
        // on it.
        DaggerCashierJournalComponent
                .builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .build()
                .inject(this)

        mWebView = findViewById<WebView>(R.id.main_view)!!
        // The client is attached before loadUrl so it sees the first page's start and finish.
        mWebView.setWebViewClient(webviewClient)
        val webSettings = mWebView.settings as WebSettings
        //允许访问文件
        webSettings.allowFileAccess = true
        webSettings.javaScriptEnabled = true
        //支持内容重新布局
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //开启webview中缓存
        webSettings.setAppCacheEnabled(true);
        //设置DOM存储是否可用
        webSettings.domStorageEnabled = true;
        webSettings.databaseEnabled = true;
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache size effectively unbounded.
        webSettings.appCacheMaxSize = Long.MAX_VALUE;
        // getDir creates each private directory if it is missing, so the database, cache and
        // geolocation paths exist before the WebView uses them.
        val appCachePath = getDir("database", Context.MODE_PRIVATE);
        webSettings.setDatabasePath(appCachePath.getPath())
        val appCacheDir = getDir("cache", Context.MODE_PRIVATE)
        webSettings.setAppCachePath(appCacheDir.getPath());
        val geolocationDirectory = getDir("geolocation", Context.MODE_PRIVATE);
        webSettings.setGeolocationDatabasePath(geolocationDirectory.getPath());
        //设置是否支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebView.getSettings().setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);

        // Mixed content mode exists only from API 21; compatibility mode lets the https page load
        // some http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.loadUrl("https://appserver.example/cashflow/#/cashier-journal")

        // Only methods marked @JavascriptInterface, here quit and showMessage, are callable from
        // the page as platform.quit() and platform.showMessage(msg).
        mWebView.addJavascriptInterface(this, "platform");
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS)

        val sessionId: String? = storeHolder.getSessionId()
        val tenantId: Long = storeHolder.getTenantId()
        val userId: String? = storeHolder.getUserId()
        // This call can run before the page has defined initApp, so onPageFinished repeats it. The
        // values are concatenated into the script, so tenant 42, user "u1" and a null session give
        // initApp("42","u1","null").
        mWebView.evaluateJavascript("javascript:initApp(\"" + tenantId
                + "\",\"" + userId + "\",\"" + sessionId + "\")",
                object : ValueCallback<String?> {
                    override fun onReceiveValue(s: String?) {
                        Log.d(TAG, "调用了initApp")
                    }
                })
    }


    override fun onResume() {
        super.onResume()
        if (loadingView != null) {
            loadingView!!.hideLoading()
        }
    }

    @JavascriptInterface
    fun quit() {
        finish()
    }

    @JavascriptInterface
    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Tears down the WebView and empties its container before super.onDestroy runs.
     */
    override fun onDestroy() {
        if (loadingView != null) {
            loadingView!!.hideLoading()
        }
        mWebView.destroy()
        val parent = mWebView.parent as ViewGroup
        parent.removeAllViews()
        super.onDestroy()
    }


    /**
     * Back first steps through the page's history; only when there is none does the default
     * handling close the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Initialized as a property at construction, so it is ready before onCreate attaches it.
     */
    private val webviewClient = object : WebViewClient() {
        // Set after the first finished load, so reloads and later pages do not call initApp again.
        var initApp = false

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d(TAG,"onPageStarted")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d(TAG,"onPageFinished")
            if (!initApp) {
                // The ids are read again here, so the page gets the values current at load time.
                val sessionId: String? = storeHolder.getSessionId()
                val tenantId: Long = storeHolder.getTenantId()
                val userId: String? = storeHolder.getUserId()
                mWebView.evaluateJavascript("javascript:initApp(\"" + tenantId
                        + "\",\"" + userId + "\",\"" + sessionId + "\")",
                        object : ValueCallback<String?> {
                            override fun onReceiveValue(s: String?) {
                                Log.d(TAG,"调用了initApp")
                            }
                        })
                initApp = true
            }

        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Load errors are only logged.
            Log.d(TAG,"onReceivedError")
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Any certificate error cancels the request rather than proceeding.
            handler?.cancel();
        }
    }
}
