/*
 * Activity-scoped Dagger component built from AppComponent and the history-detail presenter
 * module. Call inject before using injected fields.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ProfitLv2HistoryDetailPresenterModule.class)
public interface ProfitLv2HistoryDetailComponent {
    void inject(ProfitLv2HistoryDetailActivity activity);
}
