package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so CostMaterialLossDetailPresenter can be injected.
 */
@Module
public class CostMaterialLossDetailPresenterModule {

    private final CostMaterialLossDetailContract.View mView;

    public CostMaterialLossDetailPresenterModule(CostMaterialLossDetailContract.View view) {
        this.mView = view;
    }

    @Provides
    CostMaterialLossDetailContract.View provideCostMaterialLossDetailView() {
        return mView;
    }
}
