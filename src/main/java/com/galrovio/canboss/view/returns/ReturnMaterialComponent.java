/*
 * Activity-scoped Dagger graph for choosing the material to return, built on AppComponent and
 * ReturnMaterialPresenterModule, injecting ReturnMaterialActivity.
 */
package com.galrovio.canboss.view.returns;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReturnMaterialPresenterModule.class)
public interface ReturnMaterialComponent {

    void inject(ReturnMaterialActivity returnMaterialActivity);
}
