package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 SDK's WebResourceError, written from the app's callers: wraps the
 * android.webkit.WebResourceError of the load error that WebViewClient callbacks report.
 * The callers read nothing from it.
 */
public class WebResourceError {
    private final android.webkit.WebResourceError webResourceError;

    public WebResourceError(android.webkit.WebResourceError webResourceError) {
        this.webResourceError = webResourceError;
    }
}
