/*
 * Activity-scoped graph for PurchaseMaterialsLisActivity, with the view from
 * PurchaseMaterialsLisPresenterModule and PurchaseService and other shared services from
 * AppComponent.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PurchaseMaterialsLisPresenterModule.class)
public interface PurchaseMaterialsLisComponent {
    void inject(PurchaseMaterialsLisActivity activity);
}
