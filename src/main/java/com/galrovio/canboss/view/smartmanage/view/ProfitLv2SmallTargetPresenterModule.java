/*
 * Keeps the view passed to its constructor and returns that one instance from provideView, which
 * is how the presenter's constructor gets its view argument.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitLv2SmallTargetActivity to Dagger so ProfitLv2SmallTargetPresenter can be injected.
 */
@Module
public class ProfitLv2SmallTargetPresenterModule {

    private final ProfitLv2SmallTargetContract.View view;

    public ProfitLv2SmallTargetPresenterModule(ProfitLv2SmallTargetContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitLv2SmallTargetContract.View provideView() {
        return view;
    }
}
