package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's SpeechError, written from the app's callers.
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
