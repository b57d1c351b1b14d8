/*
 * Dagger module holding the View passed to its constructor. provideView returns that one instance,
 * which the presenter's injected constructor then receives.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitGrossRateDishLowestTop10Activity to Dagger so ProfitGrossRateDishLowestTop10Presenter can be injected.
 */
@Module
public class ProfitGrossRateDishLowestTop10PresenterModule {

    private final ProfitGrossRateDishLowestTop10Contract.View view;

    public ProfitGrossRateDishLowestTop10PresenterModule(ProfitGrossRateDishLowestTop10Contract.View view) {
        this.view = view;
    }

    @Provides
    ProfitGrossRateDishLowestTop10Contract.View provideView() {
        return view;
    }
}
