/*
 * Activity-scoped Dagger component that injects MoreFeedbackActivity, using
 * MoreFeedbackPresenterModule's view and AppComponent's bindings.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MoreFeedbackPresenterModule.class)
public interface MoreFeedbackComponent {
    void inject(MoreFeedbackActivity activity);
}
