/*
 * Activity-scoped Dagger graph for the return history screen, built on AppComponent and
 * ReturnHistoryPresenterModule, injecting ReturnHistoryActivity.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReturnHistoryPresenterModule.class)
public interface ReturnHistoryComponent {

    void inject(ReturnHistoryActivity returnHistoryActivity);
}
