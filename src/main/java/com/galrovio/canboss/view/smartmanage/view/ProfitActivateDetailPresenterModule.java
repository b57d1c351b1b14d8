/*
 * Gives Dagger the activate screen's view. The module is built with the activity, and provideView
 * returns that same instance to the presenter's constructor.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitActivateDetailActivity to Dagger so ProfitActivateDetailPresenter can be injected.
 */
@Module
public class ProfitActivateDetailPresenterModule {

    private final ProfitActivateDetailContract.View view;

    public ProfitActivateDetailPresenterModule(ProfitActivateDetailContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitActivateDetailContract.View provideView() {
        return view;
    }
}
