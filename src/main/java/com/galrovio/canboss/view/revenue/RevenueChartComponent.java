/*
 * Activity-scoped Dagger graph that injects RevenueChartFragment, using AppComponent's bindings
 * and the view from RevenueChartPresenterModule.
 */
package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = RevenueChartPresenterModule.class)
public interface RevenueChartComponent {

    void inject(RevenueChartFragment revenueChartFragment);
}
