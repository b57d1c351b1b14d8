/*
 * Keeps the view passed in at construction and returns that same instance from provideView for
 * each SpeedDishMarkTimeContract.View that Dagger injects.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SpeedDishMarkTimeFragment to Dagger so SpeedDishMarkTimePresenter can be injected.
 */
@Module
public class SpeedDishMarkTimePresenterModule {

    private final SpeedDishMarkTimeContract.View view;

    public SpeedDishMarkTimePresenterModule(SpeedDishMarkTimeContract.View view) {
        this.view = view;
    }

    @Provides
    SpeedDishMarkTimeContract.View provideView() {
        return view;
    }
}
