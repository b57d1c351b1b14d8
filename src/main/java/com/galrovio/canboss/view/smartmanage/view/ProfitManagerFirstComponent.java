/*
 * Activity-scoped injector for the first profit-manager screen. The module provides the view, and
 * AppComponent must provide SmartManagerService.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitManagerFirstPresenterModule.class)
public interface ProfitManagerFirstComponent {
    void inject(ProfitManagerFirstActivity activity);
}
