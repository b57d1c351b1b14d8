/*
 * Holds the View passed to its constructor and returns that same instance from provideView, which
 * supplies the presenter constructor's View argument.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseOrderFragment to Dagger so PurchaseOrderPresenter can be injected.
 */
@Module
public class PurchaseOrderPresenterModule {

    private final PurchaseOrderContract.View view;

    public PurchaseOrderPresenterModule(PurchaseOrderContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseOrderContract.View provideView() {
        return view;
    }
}
