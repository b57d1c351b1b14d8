/*
 * Activity-scoped graph for PurchaseMsgPendingCheckActivity, with the view from
 * PurchaseMsgPendingCheckPresenterModule and PurchaseService from AppComponent.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PurchaseMsgPendingCheckPresenterModule.class)
public interface PurchaseMsgPendingCheckComponent {
    void inject(PurchaseMsgPendingCheckActivity activity);
}
