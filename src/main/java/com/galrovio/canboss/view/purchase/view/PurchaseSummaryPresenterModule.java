/*
 * Dagger module that keeps the view passed to its constructor and provides it, so the summary
 * presenter is built with that same screen.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseSummaryActivity to Dagger so PurchaseSummaryPresenter can be injected.
 */
@Module
public class PurchaseSummaryPresenterModule {

    private final PurchaseSummaryContract.View view;

    public PurchaseSummaryPresenterModule(PurchaseSummaryContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseSummaryContract.View provideView() {
        return view;
    }
}
