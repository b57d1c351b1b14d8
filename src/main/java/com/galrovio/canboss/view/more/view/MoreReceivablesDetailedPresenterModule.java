/*
 * Keeps the view given at construction and provides it as the only binding here, which supplies
 * MoreReceivablesDetailedPresenter's first constructor argument.
 */
package com.galrovio.canboss.view.more.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands MoreReceivablesDetailedActivity to Dagger so MoreReceivablesDetailedPresenter can be injected.
 */
@Module
public class MoreReceivablesDetailedPresenterModule {

    private final MoreReceivablesDetailedContract.View view;

    public MoreReceivablesDetailedPresenterModule(MoreReceivablesDetailedContract.View view) {
        this.view = view;
    }

    @Provides
    MoreReceivablesDetailedContract.View provideView() {
        return view;
    }
}
