/*
 * Builds the activity-scoped Dagger graph for the return application screen from AppComponent and
 * ReturnApplyPresenterModule, and injects it into ReturnApplyActivity.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReturnApplyPresenterModule.class)
public interface ReturnApplyComponent {

    void inject(ReturnApplyActivity returnApplyActivity);
}
