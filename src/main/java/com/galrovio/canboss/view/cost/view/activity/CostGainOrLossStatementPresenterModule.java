package com.galrovio.canboss.view.cost.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so CostGainOrLossStatementPresenter can be injected.
 */
@Module
public class CostGainOrLossStatementPresenterModule {

    private final CostGainOrLossStatementContract.View mView;

    public CostGainOrLossStatementPresenterModule(CostGainOrLossStatementContract.View view) {
        this.mView = view;
    }

    @Provides
    CostGainOrLossStatementContract.View provideCostGainOrLossStatementView() {
        return mView;
    }
}
