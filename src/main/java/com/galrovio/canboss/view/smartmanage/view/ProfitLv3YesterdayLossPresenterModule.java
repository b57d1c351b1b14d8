/*
 * Stores the view handed in by the activity and returns it from provideView each time, so the
 * injected presenter reports to that activity.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitLv3YesterdayLossActivity to Dagger so ProfitLv3YesterdayLossPresenter can be injected.
 */
@Module
public class ProfitLv3YesterdayLossPresenterModule {

    private final ProfitLv3YesterdayLossContract.View view;

    public ProfitLv3YesterdayLossPresenterModule(ProfitLv3YesterdayLossContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitLv3YesterdayLossContract.View provideView() {
        return view;
    }
}
