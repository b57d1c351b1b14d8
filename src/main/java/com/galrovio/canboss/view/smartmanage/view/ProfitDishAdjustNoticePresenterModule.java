/*
 * Gives Dagger the notice screen's view. The activity passed to the constructor is returned by
 * provideView for the presenter.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitDishAdjustNoticeActivity to Dagger so ProfitDishAdjustNoticePresenter can be injected.
 */
@Module
public class ProfitDishAdjustNoticePresenterModule {

    private final ProfitDishAdjustNoticeContract.View view;

    public ProfitDishAdjustNoticePresenterModule(ProfitDishAdjustNoticeContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitDishAdjustNoticeContract.View provideView() {
        return view;
    }
}
