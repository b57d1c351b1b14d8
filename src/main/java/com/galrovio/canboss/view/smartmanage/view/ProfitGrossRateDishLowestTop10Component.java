/*
 * Activity-scoped Dagger component built on AppComponent and the top-ten presenter module. Its
 * inject call fills the activity's injected fields and must run before they are read.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitGrossRateDishLowestTop10PresenterModule.class)
public interface ProfitGrossRateDishLowestTop10Component {
    void inject(ProfitGrossRateDishLowestTop10Activity activity);
}
