/*
 * Captures the view at construction and hands back that same object from provideView, giving
 * ProfitLv3PurchaseStockRatePresenter the activity that created this module.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ProfitLv3PurchaseStockRateActivity to Dagger so ProfitLv3PurchaseStockRatePresenter can be injected.
 */
@Module
public class ProfitLv3PurchaseStockRatePresenterModule {

    private final ProfitLv3PurchaseStockRateContract.View view;

    public ProfitLv3PurchaseStockRatePresenterModule(ProfitLv3PurchaseStockRateContract.View view) {
        this.view = view;
    }

    @Provides
    ProfitLv3PurchaseStockRateContract.View provideView() {
        return view;
    }
}
