/*
 * A Dagger component in activity scope that takes its bindings from AppComponent and injects
 * RevenueMealServiceActivity through its only method, inject.
 */
package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface RevenueMealServiceComponent {
    void inject(RevenueMealServiceActivity activity);
}
