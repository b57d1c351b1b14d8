package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitLv1Activity to Dagger so ProfitLv1Presenter can be injected.
 */
@Module
public class ProfitLv1PresenterModule {

    private final ProfitLv1Contract.View view;

    public ProfitLv1PresenterModule(ProfitLv1Contract.View view) {
        this.view = view;
    }

    @Provides
    ProfitLv1Contract.View provideView() {
        return view;
    }
}
