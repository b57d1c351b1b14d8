/*
 * Activity-scoped injector for the lowest-order-rate top-10 screen. The view comes from its module
 * and SmartManagerService from AppComponent.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitOrderRateDishLowestTop10PresenterModule.class)
public interface ProfitOrderRateDishLowestTop10Component {
    void inject(ProfitOrderRateDishLowestTop10Activity activity);
}
