package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so GrossMarginRatePresenter can be injected.
 */
@Module
public class GrossMarginRatePresenterModule {

    private final GrossMarginRateContract.View mView;

    public GrossMarginRatePresenterModule(GrossMarginRateContract.View view) {
        this.mView = view;
    }

    @Provides
    GrossMarginRateContract.View provideGrossMarginRateView() {
        return mView;
    }
}
