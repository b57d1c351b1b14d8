/*
 * Dagger cannot create this module itself, so the screen constructs it with its own view and
 * passes it in when the component is built.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseMaterialsLisActivity to Dagger so PurchaseMaterialsLisPresenter can be injected.
 */
@Module
public class PurchaseMaterialsLisPresenterModule {

    private final PurchaseMaterialsLisContract.View view;

    public PurchaseMaterialsLisPresenterModule(PurchaseMaterialsLisContract.View view) {
        this.view = view;
    }

    /**
     * Every request gets the same view stored at construction.
     */
    @Provides
    PurchaseMaterialsLisContract.View provideView() {
        return view;
    }
}
