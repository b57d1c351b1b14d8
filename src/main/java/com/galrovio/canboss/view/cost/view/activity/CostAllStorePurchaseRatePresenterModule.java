package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so CostAllStorePurchaseRatePresenter can be injected.
 */
@Module
public class CostAllStorePurchaseRatePresenterModule {

    private final CostAllStorePurchaseRateContract.View mView;

    public CostAllStorePurchaseRatePresenterModule(CostAllStorePurchaseRateContract.View view) {
        this.mView = view;
    }

    @Provides
    CostAllStorePurchaseRateContract.View provideCostAllStorePurchaseRateView() {
        return mView;
    }
}
