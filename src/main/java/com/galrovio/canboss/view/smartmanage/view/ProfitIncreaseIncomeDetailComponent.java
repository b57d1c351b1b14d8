/*
 * Activity-scoped Dagger component using AppComponent and the income-detail presenter module. Its
 * inject call fills the activity's injected fields and must come before they are read.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitIncreaseIncomeDetailPresenterModule.class)
public interface ProfitIncreaseIncomeDetailComponent {
    void inject(ProfitIncreaseIncomeDetailActivity activity);
}
