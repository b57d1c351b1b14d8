package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's InitListener, written from the app's callers.
 */
public interface InitListener {
    void onInit(int code);
}
