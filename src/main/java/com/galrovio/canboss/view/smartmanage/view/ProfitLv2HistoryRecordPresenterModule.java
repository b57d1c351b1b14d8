/*
 * Holds the view given at construction. provideView returns that same instance, so the presenter
 * reports to the activity that built this module.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitLv2HistoryRecordActivity to Dagger so ProfitLv2HistoryRecordPresenter can be injected.
 */
@Module
public class ProfitLv2HistoryRecordPresenterModule {

    private final ProfitLv2HistoryRecordContract.View view;

    public ProfitLv2HistoryRecordPresenterModule(ProfitLv2HistoryRecordContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitLv2HistoryRecordContract.View provideView() {
        return view;
    }
}
