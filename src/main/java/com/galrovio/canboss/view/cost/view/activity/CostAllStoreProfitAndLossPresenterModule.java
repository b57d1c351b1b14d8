package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so CostAllStoreProfitAndLossPresenter can be injected.
 */
@Module
public class CostAllStoreProfitAndLossPresenterModule {

    private final CostAllStoreProfitAndLossContract.View mView;

    public CostAllStoreProfitAndLossPresenterModule(CostAllStoreProfitAndLossContract.View view) {
        this.mView = view;
    }

    @Provides
    CostAllStoreProfitAndLossContract.View provideCostAllStoreProfitAndLossView() {
        return mView;
    }
}
