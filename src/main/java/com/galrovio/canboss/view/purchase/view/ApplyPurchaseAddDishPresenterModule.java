/*
 * Holds the view given at construction and provides it as ApplyPurchaseAddDishContract.View, the
 * binding that ApplyPurchaseAddDishPresenter's constructor needs besides PurchaseService.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands ApplyPurchaseAddDishActivity to Dagger so ApplyPurchaseAddDishPresenter can be injected.
 */
@Module
public class ApplyPurchaseAddDishPresenterModule {

    private final ApplyPurchaseAddDishContract.View view;

    public ApplyPurchaseAddDishPresenterModule(ApplyPurchaseAddDishContract.View view) {
        this.view = view;
    }

    @Provides
    ApplyPurchaseAddDishContract.View provideView() {
        return view;
    }
}
