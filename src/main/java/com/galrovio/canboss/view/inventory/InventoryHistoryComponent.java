/*
 * Dagger component with activity scope that injects InventoryHistoryActivity, taking the view from
 * its module and AppComponent.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InventoryHistoryPresenterModule.class)
public interface InventoryHistoryComponent {

    void inject(InventoryHistoryActivity activity);
}
