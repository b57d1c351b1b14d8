/*
 * Keeps the view passed at construction and supplies that same instance whenever Dagger needs the
 * mark-time detail contract's View.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SpeedDishDayMarkTimeDetailActivity to Dagger so SpeedDishDayMarkTimeDetailPresenter can be injected.
 */
@Module
public class SpeedDishDayMarkTimeDetailPresenterModule {

    private final SpeedDishDayMarkTimeDetailContract.View view;

    public SpeedDishDayMarkTimeDetailPresenterModule(SpeedDishDayMarkTimeDetailContract.View view) {
        this.view = view;
    }

    @Provides
    SpeedDishDayMarkTimeDetailContract.View provideView() {
        return view;
    }
}
