package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so CostBeforeDataPresenter can be injected.
 */
@Module
public class CostBeforeDataPresenterModule {

    private final CostBeforeDataContract.View mView;

    public CostBeforeDataPresenterModule(CostBeforeDataContract.View view) {
        this.mView = view;
    }

    @Provides
    CostBeforeDataContract.View provideCostBeforeDataView() {
        return mView;
    }
}
