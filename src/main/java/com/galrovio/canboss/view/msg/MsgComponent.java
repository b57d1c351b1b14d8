/*
 * Dagger component that injects MsgFragment with MsgPresenter, taking the view from
 * MsgPresenterModule and the services from AppComponent.
 */
package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MsgPresenterModule.class)
public interface MsgComponent {

    void inject(MsgFragment fragment);
}
