/*
 * Dagger component that fills InventoryMonitorIndexActivity's injected members, taking the view
 * from its module and other bindings from AppComponent.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InventoryMonitorIndexPresenterModule.class)
public interface InventoryMonitorIndexComponent {

    void inject(InventoryMonitorIndexActivity activity);
}
