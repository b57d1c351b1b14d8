/*
 * Dagger module that keeps the view passed to its constructor and provides it, so the
 * review-detail presenter is built with that same screen.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseReviewPurDetailActivity to Dagger so PurchaseReviewPurDetailPresenter can be injected.
 */
@Module
public class PurchaseReviewPurDetailPresenterModule {

    private final PurchaseReviewPurDetailContract.View view;

    public PurchaseReviewPurDetailPresenterModule(PurchaseReviewPurDetailContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseReviewPurDetailContract.View provideView() {
        return view;
    }
}
