/*
 * Activity-scoped Dagger component combining AppComponent with the level-1 presenter module. Call
 * inject before injected fields are used.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitLv1PresenterModule.class)
public interface ProfitLv1Component {
    void inject(ProfitLv1Activity activity);
}
