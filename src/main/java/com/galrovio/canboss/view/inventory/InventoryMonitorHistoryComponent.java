/*
 * Dagger component that fills InventoryMonitorHistoryActivity's injected members, taking the view
 * from its module and other bindings from AppComponent.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InventoryMonitorHistoryPresenterModule.class)
public interface InventoryMonitorHistoryComponent {

    void inject(InventoryMonitorHistoryActivity activity);
}
