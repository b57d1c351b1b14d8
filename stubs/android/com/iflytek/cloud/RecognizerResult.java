package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's RecognizerResult, written from the app's callers: holds one result in
 * iFlytek's JSON form (see SpeechRecognizer).
 */
public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
