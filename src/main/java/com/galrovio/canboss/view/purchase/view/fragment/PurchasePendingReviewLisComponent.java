/*
 * Dagger component, scoped to one activity, that injects PurchasePendingReviewLisFragment's
 * @Inject members from AppComponent's bindings and the module's View.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PurchasePendingReviewLisPresenterModule.class)
public interface PurchasePendingReviewLisComponent {
    void inject(PurchasePendingReviewLisFragment fragment);
}
