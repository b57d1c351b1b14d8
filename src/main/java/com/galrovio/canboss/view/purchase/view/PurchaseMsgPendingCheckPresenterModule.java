/*
 * Dagger module that keeps the view passed to its constructor and returns that same instance
 * whenever an injected class asks for the contract's View.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseMsgPendingCheckActivity to Dagger so PurchaseMsgPendingCheckPresenter can be injected.
 */
@Module
public class PurchaseMsgPendingCheckPresenterModule {

    private final PurchaseMsgPendingCheckContract.View view;

    public PurchaseMsgPendingCheckPresenterModule(PurchaseMsgPendingCheckContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseMsgPendingCheckContract.View provideView() {
        return view;
    }
}
