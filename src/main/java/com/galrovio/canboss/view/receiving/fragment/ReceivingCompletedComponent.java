/*
 * Dagger component that takes shared bindings from AppComponent and the view from
 * ReceivingCompletedPresenterModule to fill ReceivingCompletedFragment's injected fields.
 */
package com.galrovio.canboss.view.receiving.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingCompletedPresenterModule.class)
public interface ReceivingCompletedComponent {

    void inject(ReceivingCompletedFragment receivingCompletedFragment);
}
