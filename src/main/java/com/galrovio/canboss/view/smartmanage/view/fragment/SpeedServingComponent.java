/*
 * Injects SpeedServingFragment from SpeedServingPresenterModule's view binding and AppComponent's
 * bindings, scoped to ActivityScope.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SpeedServingPresenterModule.class)
public interface SpeedServingComponent {
    void inject(SpeedServingFragment fragment);
}
