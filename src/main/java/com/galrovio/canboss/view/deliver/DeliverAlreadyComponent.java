/*
 * Dagger component at activity scope that builds on AppComponent and injects
 * DeliverAlreadyFragment with the view from DeliverAlreadyPresenterModule.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeliverAlreadyPresenterModule.class)
public interface DeliverAlreadyComponent {

    void inject(DeliverAlreadyFragment deliverAlreadyFragment);
}
