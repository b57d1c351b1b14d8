/*
 * Gives Dagger the view passed in here for each injection in PurchaseDishLisComponent. Create it
 * with the activity before building the component.
 */
package com.galrovio.canboss.view.purchase.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands PurchaseDishLisActivity to Dagger so PurchaseDishLisPresenter can be injected.
 */
@Module
public class PurchaseDishLisPresenterModule {

    private final PurchaseDishLisContract.View view;

    public PurchaseDishLisPresenterModule(PurchaseDishLisContract.View view) {
        this.view = view;
    }

    @Provides
    PurchaseDishLisContract.View provideView() {
        return view;
    }
}
