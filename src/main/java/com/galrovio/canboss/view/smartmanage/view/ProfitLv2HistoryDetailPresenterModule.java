/*
 * Dagger module keeping the View passed to its constructor. provideView returns that instance to
 * the presenter's injected constructor.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitLv2HistoryDetailActivity to Dagger so ProfitLv2HistoryDetailPresenter can be injected.
 */
@Module
public class ProfitLv2HistoryDetailPresenterModule {

    private final ProfitLv2HistoryDetailContract.View view;

    public ProfitLv2HistoryDetailPresenterModule(ProfitLv2HistoryDetailContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitLv2HistoryDetailContract.View provideView() {
        return view;
    }
}
