package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 SDK's WebSettings, written from the app's callers. Settings that
 * android.webkit still has are handed on to the wrapped android.webkit.WebSettings; the app-cache,
 * plugin and geolocation-enabled values it no longer reads back are only kept here.
 */
public class WebSettings {
    public static final int MIXED_CONTENT_COMPATIBILITY_MODE =
            android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;

    public enum LayoutAlgorithm { NARROW_COLUMNS }

    public enum PluginState { ON_DEMAND }

    private final android.webkit.WebSettings settings;
    private LayoutAlgorithm layoutAlgorithm;
    private PluginState pluginState;
    private boolean geolocationEnabled;
    private long appCacheMaxSize;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public boolean getAllowFileAccess() {
        return settings.getAllowFileAccess();
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public boolean getJavaScriptEnabled() {
        return settings.getJavaScriptEnabled();
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public LayoutAlgorithm getLayoutAlgorithm() {
        return layoutAlgorithm;
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        layoutAlgorithm = algorithm;
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public boolean getBuiltInZoomControls() {
        return settings.getBuiltInZoomControls();
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public boolean getUseWideViewPort() {
        return settings.getUseWideViewPort();
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setSupportMultipleWindows(boolean support) {
        settings.setSupportMultipleWindows(support);
    }

    /** No effect: android.webkit has dropped the app cache. */
    public void setAppCacheEnabled(boolean enabled) {
    }

    /** No effect: android.webkit has dropped the app cache. */
    public void setAppCachePath(String path) {
    }

    public long getAppCacheMaxSize() {
        return appCacheMaxSize;
    }

    public void setAppCacheMaxSize(long size) {
        appCacheMaxSize = size;
    }

    public boolean getDomStorageEnabled() {
        return settings.getDomStorageEnabled();
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public boolean getDatabaseEnabled() {
        return settings.getDatabaseEnabled();
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public String getDatabasePath() {
        return settings.getDatabasePath();
    }

    public void setDatabasePath(String path) {
        settings.setDatabasePath(path);
    }

    public boolean getGeolocationEnabled() {
        return geolocationEnabled;
    }

    public void setGeolocationEnabled(boolean enabled) {
        geolocationEnabled = enabled;
        settings.setGeolocationEnabled(enabled);
    }

    public void setGeolocationDatabasePath(String path) {
        settings.setGeolocationDatabasePath(path);
    }

    public PluginState getPluginState() {
        return pluginState;
    }

    public void setPluginState(PluginState state) {
        pluginState = state;
    }

    public int getMixedContentMode() {
        return settings.getMixedContentMode();
    }

    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }
}
