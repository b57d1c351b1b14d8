/*
 * Builds an activity-scoped injector for the small-target screen. The view comes from its module,
 * while SmartManagerService must be exposed by AppComponent.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitLv2SmallTargetPresenterModule.class)
public interface ProfitLv2SmallTargetComponent {
    void inject(ProfitLv2SmallTargetActivity activity);
}
