/*
 * Dagger component, scoped per activity, that injects ReceivingDetailActivity with a
 * ReceivingDetailPresenter built from its module's view and AppComponent.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingDetailPresenterModule.class)
public interface ReceivingDetailComponent {

    void inject(ReceivingDetailActivity receivingDetailActivity);
}
