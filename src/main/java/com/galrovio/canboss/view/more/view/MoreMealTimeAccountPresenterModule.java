/*
 * Keeps the view given at construction and provides it as the only binding here, which supplies
 * MoreMealTimeAccountPresenter's first constructor argument.
 */
package com.galrovio.canboss.view.more.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands MoreMealTimeAccountActivity to Dagger so MoreMealTimeAccountPresenter can be injected.
 */
@Module
public class MoreMealTimeAccountPresenterModule {

    private final MoreMealTimeAccountContract.View view;

    public MoreMealTimeAccountPresenterModule(MoreMealTimeAccountContract.View view) {
        this.view = view;
    }

    @Provides
    MoreMealTimeAccountContract.View provideView() {
        return view;
    }
}
