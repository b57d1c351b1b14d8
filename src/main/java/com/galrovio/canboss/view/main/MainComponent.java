/*
 * Activity-scoped Dagger component that injects the login, forgot-password, main and both
 * store-list screens, taking the view from MainPresenterModule and app-wide bindings from
 * AppComponent.
 */
package com.galrovio.canboss.view.main;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MainPresenterModule.class)
public interface MainComponent {
    void inject(LoginActivity activity);

    void inject(ForgetPwdActivity activity);

    void inject(MainActivity activity);

    void inject(StoreLisActivity activity);

    void inject(CostStoreLisActivity activity);
}
