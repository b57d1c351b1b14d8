/*
 * Dagger module keeping the View passed in at construction. provideView returns that same instance
 * to the presenter's injected constructor.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitHistoryGrossRateActivity to Dagger so ProfitHistoryGrossRatePresenter can be injected.
 */
@Module
public class ProfitHistoryGrossRatePresenterModule {

    private final ProfitHistoryGrossRateContract.View view;

    public ProfitHistoryGrossRatePresenterModule(ProfitHistoryGrossRateContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitHistoryGrossRateContract.View provideView() {
        return view;
    }
}
