/*
 * Dagger component, scoped to one activity, that injects PurchaseOrderFragment's @Inject members
 * using AppComponent's bindings and the module's View.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PurchaseOrderPresenterModule.class)
public interface PurchaseOrderComponent {
    void inject(PurchaseOrderFragment fragment);
}
