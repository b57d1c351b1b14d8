package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 SDK's SslError, written from the app's callers: wraps the
 * android.net.http.SslError of the certificate error that WebViewClient callbacks report.
 * The callers read nothing from it.
 */
public class SslError {
    private final android.net.http.SslError sslError;

    public SslError(android.net.http.SslError sslError) {
        this.sslError = sslError;
    }
}
