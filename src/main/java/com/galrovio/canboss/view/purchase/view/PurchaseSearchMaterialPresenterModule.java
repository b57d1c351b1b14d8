/*
 * Dagger module that keeps the view passed to its constructor and provides it, so the search
 * presenter is built with that same screen.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseSearchMaterialActivity to Dagger so PurchaseSearchMaterialPresenter can be injected.
 */
@Module
public class PurchaseSearchMaterialPresenterModule {

    private final PurchaseSearchMaterialContract.View view;

    public PurchaseSearchMaterialPresenterModule(PurchaseSearchMaterialContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseSearchMaterialContract.View provideView() {
        return view;
    }
}
