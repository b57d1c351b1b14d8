/*
 * Dagger component that lives for one activity, joining the setting-time-save presenter module
 * with bindings from the app-wide component.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SpeedSettingTimeSavePresenterModule.class)
public interface SpeedSettingTimeSaveComponent {
    void inject(SpeedSettingTimeSaveActivity activity);
}
