/*
 * Keeps the view given at construction and returns that same instance from provideView whenever
 * Dagger needs the contract view for the presenter's constructor.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitPriceAdjustFragment to Dagger so ProfitPriceAdjustPresenter can be injected.
 */
@Module
public class ProfitPriceAdjustPresenterModule {

    private final ProfitPriceAdjustContract.View view;

    public ProfitPriceAdjustPresenterModule(ProfitPriceAdjustContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitPriceAdjustContract.View provideView() {
        return view;
    }
}
