/*
 * Holds the View passed to its constructor and returns that same instance from provideView, which
 * supplies the presenter constructor's View argument for the pending-review fragment.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchasePendingReviewLisFragment to Dagger so PurchasePendingReviewLisPresenter can be injected.
 */
@Module
public class PurchasePendingReviewLisPresenterModule {

    private final PurchasePendingReviewLisContract.View view;

    public PurchasePendingReviewLisPresenterModule(PurchasePendingReviewLisContract.View view) {
        this.view = view;
    }

    @Provides
    PurchasePendingReviewLisContract.View provideView() {
        return view;
    }
}
