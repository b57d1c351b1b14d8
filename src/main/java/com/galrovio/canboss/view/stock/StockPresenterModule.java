package com.galrovio.canboss.view.stock;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so StockPresenter can be injected.
 */
@Module
public class StockPresenterModule {

    private final StockContract.StockView mView;

    public StockPresenterModule(StockContract.StockView view) {
        this.mView = view;
    }

    @Provides
    StockContract.StockView provideStockView() {
        return mView;
    }
}
