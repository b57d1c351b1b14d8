package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 SDK's WebResourceRequest, written from the app's callers: wraps the
 * android.webkit.WebResourceRequest of the request that WebViewClient callbacks report.
 * The callers read nothing from it.
 */
public class WebResourceRequest {
    private final android.webkit.WebResourceRequest webResourceRequest;

    public WebResourceRequest(android.webkit.WebResourceRequest webResourceRequest) {
        this.webResourceRequest = webResourceRequest;
    }
}
