/*
 * Opens a revenue report page in a Tencent X5 WebView and fills its query from the intent's "data"
 * and "group" extras, the app-wide store context and the injected StoreHolder. The page is told
 * the session through a JavaScript initApp call. That call is made right after loadUrl and again
 * on the first onPageFinished, which the initApp flag limits to one extra call. The page can close
 * the screen by calling platform.quit().
 */
package com.galrovio.canboss.view.revenue

import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import com.galrovio.canboss.CanBossAppContext
import com.galrovio.canboss.R
import com.galrovio.canboss.common.StoreHolder
import com.galrovio.canboss.utils.DateUtils
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.net.URLEncoder
import javax.inject.Inject

class RevenueMealServiceActivity : AppCompatActivity() {

    /**
     * Set to true by the webviewClient after its first onPageFinished, so later page loads or
     * reloads skip the second initApp call.
     */
    var initApp=false// 只会初始化一次
    private lateinit var mWebView: WebView
    @Inject
    lateinit var storeHolder: StoreHolder
    var appContext = CanBossAppContext.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getWindow().setFormat(PixelFormat.TRANSLUCENT)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once the content view has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //去除title

        setContentView(R.layout.activity_meal_service)
        // Injection must finish before storeHolder is read for the tenant, user and session values
        // below.
        DaggerRevenueMealServiceComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .build()
                .inject(this)
        mWebView = findViewById<View>(R.id.main_view) as WebView

        // The client is set before loadUrl so that the first page load already reaches
        // onPageFinished and the SSL handler.
        mWebView.setWebViewClient(webviewClient)
        val webSettings = mWebView.getSettings()


        webSettings.setAllowFileAccess(true)
        webSettings.javaScriptEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.useWideViewPort = true
        webSettings.setSupportMultipleWindows(false)
        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        // H5 api
        webSettings.geolocationEnabled = true
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        // The database, app cache and geolocation stores each go in their own private app
        // directory, created by getDir if it is missing.
        val appCachePath = getDir("database", 0).path
        webSettings.databasePath = appCachePath
        val appCacheDir = getDir("cache", 0).path
        webSettings.setAppCachePath(appCacheDir)
        val geoDir = getDir("geolocation", 0).path
        webSettings.setGeolocationDatabasePath(geoDir)
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 2: 兼容模式，只允许图片等被动混合内容，不加载不安全来源的脚本
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        // DevTools inspection of the page is switched on only when the installed build carries the
        // debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        var data = intent.getStringExtra("data")
        var group = intent.getStringExtra("group")
        // Group "1" uses the start date as the end date. Group "2" ends at the current ten-day
        // period: day 10 if the start day is below 10, day 20 if it is below 20, otherwise the
        // month's last day. For example, a start on the 15th gives the 20th of that month. Any
        // other group ends at the month's last day. In the last two cases, today's date replaces
        // the period end whenever compareToDate returns true for today against it.
        val endDate: String = if (group.equals("1")) {
            data!!
        } else if (group.equals("2")) {
            if (DateUtils.getDay(DateUtils.getDate(data)) < 10) {
                if (DateUtils.compareToDate(DateUtils.getStringDateShort(), DateUtils.setDay(data, 10))) {
                    DateUtils.getStringDateShort()
                } else {
                    DateUtils.setDay(data, 10)
                }
            } else if (DateUtils.getDay(DateUtils.getDate(data)) < 20) {
                if (DateUtils.compareToDate(DateUtils.getStringDateShort(), DateUtils.setDay(data, 20))) {
                    DateUtils.getStringDateShort()
                } else {
                    DateUtils.setDay(data, 20)
                }
            } else {
                if (DateUtils.compareToDate(DateUtils.getStringDateShort(), DateUtils.getMonthLastDay(data))) {
                    DateUtils.getStringDateShort()
                } else {
                    DateUtils.getMonthLastDay(data)
                }
            }

        } else {
            if (DateUtils.compareToDate(DateUtils.getStringDateShort(), DateUtils.getMonthLastDay(data))) {
                DateUtils.getStringDateShort()
            } else {
                DateUtils.getMonthLastDay(data)
            }
        }
        var storeId: String
        var storeName: String
        // Data type 1 sends storeId "0" with the area name, and type 2 sends an empty storeId with
        // the store name. Any other type sends the real store id. The storeName chosen here feeds
        // the areaName parameter, while the storeName parameter always takes getmStoreName.
        if (appContext.getmStoreDataType() == 1) {
            storeId = "0"
            storeName = appContext.getmAreaName()
        } else if (appContext.getmStoreDataType() == 2) {
            storeId = ""
            storeName = appContext.getmStoreName()
        } else {
            storeId = appContext.getmStoreId()
            storeName = appContext.getmAreaName()
        }

        var stringBuilder = StringBuilder()
        stringBuilder.append("startDate=").append(data)
        stringBuilder.append("&endDate=").append(endDate)
        stringBuilder.append("&areaId=").append(appContext.getAreaId())
        stringBuilder.append("&areaName=").append(encodeParam(storeName))
        stringBuilder.append("&storeId=").append(storeId)
        stringBuilder.append("&storeName=").append(encodeParam(appContext.getmStoreName()))
        stringBuilder.append("&tenantId=").append(storeHolder.getTenantId())
        stringBuilder.append("&userId=").append(storeHolder.getUserId())
        // The parameters come after the "#" fragment, so the browser does not send them to the
        // server, and the page's own script reads them.
        var url = "https://reports.example/MarketingManager/index.html" +"#/comments-report?"+stringBuilder
        mWebView.loadUrl(url)
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS)
        mWebView.addJavascriptInterface(this, "platform")
        //打开页面后就初始化app
        val sessionId = storeHolder.getSessionId()
        // At this point the page has only been requested and may not yet define initApp, which is
        // why onPageFinished repeats the call.
        mWebView.evaluateJavascript("javascript:initApp(\"$sessionId\")") { s: String ->
            Log.d("MealServiceActivity", "调用了initApp")
        }


    }

    /**
     * Exposed to page script as platform.quit() by the addJavascriptInterface registration above.
     * It closes this screen.
     */
    @JavascriptInterface
    fun quit() {
        finish()
    }

    /**
     * URLEncoder uses form encoding, which turns a space into "+". Replacing it gives "%20", so "A
     * B" becomes "A%20B". A null value is encoded as the text "null".
     */
    private fun encodeParam(value: String?): String =
            URLEncoder.encode(value.toString(), "UTF-8").replace("+", "%20")


    private val webviewClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 只会初始化一次
            if(!initApp){
                val sessionId = storeHolder.getSessionId()
                mWebView.evaluateJavascript("javascript:initApp(\"$sessionId\")") { s: String ->
                    Log.d("MealServiceActivity", "调用了initApp")
                }

                initApp = true
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

        }


        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel() //证书错误时中止连接
        }

    }
}
