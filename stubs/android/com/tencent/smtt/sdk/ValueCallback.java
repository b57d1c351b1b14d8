package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 SDK's ValueCallback, written from the app's callers
 * (WebView.evaluateJavascript results).
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
