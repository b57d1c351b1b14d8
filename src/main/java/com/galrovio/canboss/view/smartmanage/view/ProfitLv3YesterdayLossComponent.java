/*
 * Activity-scoped injector for the yesterday-loss screen. Its module gives the view, and
 * SmartManagerService must come from AppComponent.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitLv3YesterdayLossPresenterModule.class)
public interface ProfitLv3YesterdayLossComponent {
    void inject(ProfitLv3YesterdayLossActivity activity);
}
