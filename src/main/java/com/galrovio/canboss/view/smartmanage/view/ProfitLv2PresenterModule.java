package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitLv2Activity to Dagger so ProfitLv2Presenter can be injected.
 */
@Module
public class ProfitLv2PresenterModule {

    private final ProfitLv2Contract.View view;

    public ProfitLv2PresenterModule(ProfitLv2Contract.View view) {
        this.view = view;
    }

    @Provides
    ProfitLv2Contract.View provideView() {
        return view;
    }
}
