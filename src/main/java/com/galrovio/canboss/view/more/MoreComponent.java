/*
 * Activity-scoped Dagger component that injects MoreFragment, using MorePresenterModule's view and
 * AppComponent's bindings.
 */
package com.galrovio.canboss.view.more;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MorePresenterModule.class)
public interface MoreComponent {
    void inject(MoreFragment fragment);
}
