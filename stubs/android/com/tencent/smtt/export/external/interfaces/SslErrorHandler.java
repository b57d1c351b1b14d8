package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 SDK's SslErrorHandler, written from the app's callers: wraps the
 * android.webkit.SslErrorHandler of the failing load.
 */
public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }
}
