package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so CostSingleStorePurchaseRatePresenter can be injected.
 */
@Module
public class CostSingleStorePurchaseRatePresenterModule {

    private final CostSingleStorePurchaseRateContract.View mView;

    public CostSingleStorePurchaseRatePresenterModule(CostSingleStorePurchaseRateContract.View view) {
        this.mView = view;
    }

    @Provides
    CostSingleStorePurchaseRateContract.View provideCostSingleStorePurchaseRateView() {
        return mView;
    }
}
