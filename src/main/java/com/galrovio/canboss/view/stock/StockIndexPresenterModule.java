/*
 * Stores the view given to the constructor and returns that same instance from
 * provideStockIndexView each time Dagger asks.
 */
package com.galrovio.canboss.view.stock;

import dagger.Module;
import dagger.Provides;

/**
 * Hands StockIndexActivity to Dagger as its contract view.
 */
@Module
public class StockIndexPresenterModule {

    private final StockIndexContract.View mView;

    public StockIndexPresenterModule(StockIndexContract.View view) {
        this.mView = view;
    }

    @Provides
    StockIndexContract.View provideStockIndexView() {
        return mView;
    }
}
