/*
 * Dagger module that keeps the View passed to its constructor and returns that same instance from
 * provideView. This is how the presenter's injected constructor receives its View.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitDishGrossRateExceptionActivity to Dagger so ProfitDishGrossRateExceptionPresenter can be injected.
 */
@Module
public class ProfitDishGrossRateExceptionPresenterModule {

    private final ProfitDishGrossRateExceptionContract.View view;

    public ProfitDishGrossRateExceptionPresenterModule(ProfitDishGrossRateExceptionContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitDishGrossRateExceptionContract.View provideView() {
        return view;
    }
}
