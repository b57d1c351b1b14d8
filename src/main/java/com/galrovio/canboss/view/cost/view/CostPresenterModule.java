package com.galrovio.canboss.view.cost.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so CostPresenter can be injected.
 */
@Module
public class CostPresenterModule {

    private final CostContract.View mView;

    public CostPresenterModule(CostContract.View view) {
        this.mView = view;
    }

    @Provides
    CostContract.View provideCostView() {
        return mView;
    }
}
