/*
 * Dagger module that holds the View from its constructor and returns that same instance from
 * provideView for the presenter's injected constructor.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitIncreaseIncomeDetailActivity to Dagger so ProfitIncreaseIncomeDetailPresenter can be injected.
 */
@Module
public class ProfitIncreaseIncomeDetailPresenterModule {

    private final ProfitIncreaseIncomeDetailContract.View view;

    public ProfitIncreaseIncomeDetailPresenterModule(ProfitIncreaseIncomeDetailContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitIncreaseIncomeDetailContract.View provideView() {
        return view;
    }
}
