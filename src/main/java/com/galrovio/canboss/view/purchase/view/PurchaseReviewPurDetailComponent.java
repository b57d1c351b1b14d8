/*
 * Activity-scoped Dagger component that takes PurchaseService from AppComponent and the view from
 * its module, then injects the presenter into the review-detail activity.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PurchaseReviewPurDetailPresenterModule.class)
public interface PurchaseReviewPurDetailComponent {
    void inject(PurchaseReviewPurDetailActivity activity);
}
