/*
 * Dagger component at activity scope on AppComponent that injects DeliverSubmitActivity through
 * DeliverSubmitPresenterModule.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverSubmitPresenterModule.class)
public interface DeliverSubmitComponent {

    void inject(DeliverSubmitActivity deliverSubmitActivity);
}
