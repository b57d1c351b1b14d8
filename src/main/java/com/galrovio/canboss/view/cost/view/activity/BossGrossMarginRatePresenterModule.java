package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so BossGrossMarginRatePresenter can be injected.
 */
@Module
public class BossGrossMarginRatePresenterModule {

    private final BossGrossMarginRateContract.View mView;

    public BossGrossMarginRatePresenterModule(BossGrossMarginRateContract.View view) {
        this.mView = view;
    }

    @Provides
    BossGrossMarginRateContract.View provideBossGrossMarginRateView() {
        return mView;
    }
}
