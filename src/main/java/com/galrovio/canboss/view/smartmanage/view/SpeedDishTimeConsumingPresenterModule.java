/*
 * Keeps the view passed at construction and returns that same instance whenever Dagger needs the
 * time-consuming contract's View.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SpeedDishTimeConsumingActivity to Dagger so SpeedDishTimeConsumingPresenter can be injected.
 */
@Module
public class SpeedDishTimeConsumingPresenterModule {

    private final SpeedDishTimeConsumingContract.View view;

    public SpeedDishTimeConsumingPresenterModule(SpeedDishTimeConsumingContract.View view) {
        this.view = view;
    }

    @Provides
    SpeedDishTimeConsumingContract.View provideView() {
        return view;
    }
}
