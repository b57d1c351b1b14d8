/*
 * Holds the View passed to its constructor and returns that same instance from provideView, which
 * supplies the presenter constructor's View argument.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseTemporaryActivity to Dagger so PurchaseTemporaryPresenter can be injected.
 */
@Module
public class PurchaseTemporaryPresenterModule {

    private final PurchaseTemporaryContract.View view;

    public PurchaseTemporaryPresenterModule(PurchaseTemporaryContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseTemporaryContract.View provideView() {
        return view;
    }
}
