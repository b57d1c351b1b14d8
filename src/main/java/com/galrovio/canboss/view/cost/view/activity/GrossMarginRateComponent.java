/*
 * Dagger component that injects GrossMarginRateActivity in activity scope, with its view from the
 * module and the rest from AppComponent.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = GrossMarginRatePresenterModule.class)
public interface GrossMarginRateComponent {

    void inject(GrossMarginRateActivity grossMarginRateActivity);
}
