package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so GrossMarginRateDetailPresenter can be injected.
 */
@Module
public class GrossMarginRateDetailPresenterModule {

    private final GrossMarginRateDetailContract.View mView;

    public GrossMarginRateDetailPresenterModule(GrossMarginRateDetailContract.View view) {
        this.mView = view;
    }

    @Provides
    GrossMarginRateDetailContract.View provideGrossMarginRateDetailView() {
        return mView;
    }
}
