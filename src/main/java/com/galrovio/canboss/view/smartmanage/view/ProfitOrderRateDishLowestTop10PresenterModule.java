/*
 * Holds the view given by the activity and returns that same instance from provideView. Dagger
 * passes it, together with the service, to ProfitOrderRateDishLowestTop10Presenter's constructor.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitOrderRateDishLowestTop10Activity to Dagger so ProfitOrderRateDishLowestTop10Presenter can be injected.
 */
@Module
public class ProfitOrderRateDishLowestTop10PresenterModule {

    private final ProfitOrderRateDishLowestTop10Contract.View view;

    public ProfitOrderRateDishLowestTop10PresenterModule(ProfitOrderRateDishLowestTop10Contract.View view) {
        this.view = view;
    }

    @Provides
    ProfitOrderRateDishLowestTop10Contract.View provideView() {
        return view;
    }
}
