/*
 * Wraps the view passed to its constructor. provideView returns that same instance, so
 * ProfitManagerFirstPresenter is built around it.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitManagerFirstActivity to Dagger so ProfitManagerFirstPresenter can be injected.
 */
@Module
public class ProfitManagerFirstPresenterModule {

    private final ProfitManagerFirstContract.View view;

    public ProfitManagerFirstPresenterModule(ProfitManagerFirstContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitManagerFirstContract.View provideView() {
        return view;
    }
}
