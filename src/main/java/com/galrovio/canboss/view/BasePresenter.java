package com.galrovio.canboss.view;

/**
 * Lifecycle hooks every screen presenter offers to its view.
 */
public interface BasePresenter {

    void start();

    void stop();

    void onDestroy();
}
