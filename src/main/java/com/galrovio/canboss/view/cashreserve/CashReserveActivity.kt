/*
 * Shows a remote cash-reserve web page in a WebView and links it to native code. onCreate injects
 * the StoreHolder, sets up storage, cache and geolocation, loads the page, registers this activity
 * as the JavaScript object "platform", and passes the tenant, user and session ids to the page's
 * initApp function. The WebViewClient sends that initApp call again, but only after the first page
 * finish, and cancels loads that hit SSL errors. The page can call quit and showMessage, and the
 * back key moves through the WebView history before it leaves the activity.
 */
package com.galrovio.canboss.view.cashreserve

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
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import javax.inject.Inject

class CashReserveActivity : AppCompatActivity() {
    var loadingView: MealTimeLoadingView? = null
    val TAG: String = "MainActivity"
    private lateinit var mWebView: WebView
    @Inject
    lateinit var storeHolder: StoreHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFormat(PixelFormat.TRANSLUCENT)
        //硬件加速
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)


        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_cash_reserve)

        DaggerCashReserveComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .build()
                .inject(this)

        // The cast expects main_view in activity_cash_reserve to be this smtt WebView class; any
        // other view type throws ClassCastException.
        mWebView = findViewById<View>(R.id.main_view) as WebView
        mWebView.setWebViewClient(webviewClient)
        val webSet = mWebView.settings
        webSet.allowFileAccess = true
        webSet.javaScriptEnabled = true
        webSet.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSet.setSupportZoom(false)
        webSet.builtInZoomControls = false
        webSet.useWideViewPort = true
        webSet.setSupportMultipleWindows(false)
        webSet.setAppCacheEnabled(true)
        webSet.domStorageEnabled = true
        webSet.databaseEnabled = true
        webSet.setGeolocationEnabled(true)
        webSet.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        // getDir makes the private directory if it is missing, and Android adds an "app_" prefix
        // to its name, so "database" becomes app_database. The three directories hold the
        // database, app cache and geolocation data.
        val appCachePath = this.getDir("database", Context.MODE_PRIVATE)
        webSet.databasePath = appCachePath.path
        val appCaches = getDir("cache", Context.MODE_PRIVATE)
        webSet.setAppCachePath(appCaches.path)
        val geolocationDatabasePath = getDir("geolocation", Context.MODE_PRIVATE)
        webSet.setGeolocationDatabasePath(geolocationDatabasePath.path)
        webSet.pluginState = WebSettings.PluginState.ON_DEMAND
        // Mixed-content mode exists only from API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= 21) {//解决https和http共同存在问题
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        mWebView.loadUrl("https://app.example/cashflow/#/cash-reserve")
        // Page scripts can then call platform.quit() and platform.showMessage(text), the two
        // methods below marked @JavascriptInterface.
        mWebView.addJavascriptInterface(this, "platform")
        val view = mWebView.view
        view.overScrollMode = View.OVER_SCROLL_ALWAYS
        val sessionId = storeHolder.getSessionId()
        val tenantId = storeHolder.getTenantId()
        val userId = storeHolder.getUserId()
        // Each id is inserted between double quotes as it is. For example, tenant "t1", user "u2"
        // and session "s3" build initApp("t1","u2","s3"). The callback only logs and ignores the
        // returned value s.
        mWebView.evaluateJavascript("javascript:initApp(\"$tenantId\",\"$userId\",\"$sessionId\")", { s -> Log.d(TAG, "调用了initApp") })
    }

    /**
     * The safe call does nothing while loadingView is still null.
     */
    override fun onResume() {
        super.onResume()
        loadingView?.hideLoading()
    }

    /**
     * The initApp flag belongs to this client object, so it stays set for the whole life of the
     * activity.
     */
    private val webviewClient = object : WebViewClient() {
        var initApp = false
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Log.d(TAG, "onPageStarted")
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Log.d(TAG, "onPageFinished")
            // Only the first finished page load sends the ids. Later finishes, such as reloads or
            // new navigations, skip this block because the flag is already true.
            if (!initApp) {
                val sessionId = storeHolder.getSessionId()
                val tenantId = storeHolder.getTenantId()
                val userId = storeHolder.getUserId()
                mWebView.evaluateJavascript("javascript:initApp(\"$tenantId\",\"$userId\",\"$sessionId\")") { s -> Log.d(TAG, "调用了initApp") }
                //标识第一次加载完成了
                initApp = true
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            Log.d(TAG, "onReceivedError")
        }

        // super is not called, so the load is cancelled and not continued, and the page stays
        // unloaded. A null handler does nothing.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            if (null != handler) {

                handler.cancel()
            }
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

    override fun onDestroy() {
        loadingView?.hideLoading()
        // removeAllViews clears every child of the WebView's parent, not only the WebView, and it
        // runs after destroy.
        mWebView.destroy()
        // 释放资源
        (mWebView.parent as ViewGroup).removeAllViews()
        super.onDestroy()
    }

    //监听返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed only while the WebView has history. Otherwise the default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
