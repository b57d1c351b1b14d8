/*
 * Dagger module that stores the View given to its constructor and hands back that same instance
 * from provideView, which supplies the presenter's injected constructor.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitGrossRateOptimizeNoticeActivity to Dagger so ProfitGrossRateOptimizeNoticePresenter can be injected.
 */
@Module
public class ProfitGrossRateOptimizeNoticePresenterModule {

    private final ProfitGrossRateOptimizeNoticeContract.View view;

    public ProfitGrossRateOptimizeNoticePresenterModule(ProfitGrossRateOptimizeNoticeContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitGrossRateOptimizeNoticeContract.View provideView() {
        return view;
    }
}
