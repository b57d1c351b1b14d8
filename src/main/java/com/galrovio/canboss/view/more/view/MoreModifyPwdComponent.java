/*
 * Activity-scoped Dagger component that injects MoreModifyPwdActivity, using
 * MoreModifyPwdPresenterModule's view and AppComponent's bindings.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MoreModifyPwdPresenterModule.class)
public interface MoreModifyPwdComponent {
    void inject(MoreModifyPwdActivity activity);
}
