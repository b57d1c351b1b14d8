/*
 * Dagger component that builds ReceivingPresenter from the view in ReceivingPresenterModule plus
 * what AppComponent exposes, and injects it into the receiving management and more-receipt
 * screens.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingPresenterModule.class)
public interface ReceivingComponent {

    void inject(ReceivingManagentActivity receivingManagentActivity);

    void inject(ReceivingMoreReceiptActivity receivingMoreReceiptActivity);
}
