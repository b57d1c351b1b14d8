/*
 * Holds the View passed to its constructor and returns that same instance from provideView, which
 * supplies the presenter constructor's View argument.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseTemporaryLisActivity to Dagger so PurchaseTemporaryLisPresenter can be injected.
 */
@Module
public class PurchaseTemporaryLisPresenterModule {

    private final PurchaseTemporaryLisContract.View view;

    public PurchaseTemporaryLisPresenterModule(PurchaseTemporaryLisContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseTemporaryLisContract.View provideView() {
        return view;
    }
}
