/*
 * Dagger component, scoped to one activity, that combines bindings from AppComponent with the view
 * from InventoryHistoryDetailModule to inject InventoryHistoryDetailActivity.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.di.ActivityScope
import com.galrovio.canboss.di.component.AppComponent
import dagger.Component

@ActivityScope
@Component(modules = arrayOf(InventoryHistoryDetailModule::class), dependencies = arrayOf(AppComponent::class))
interface InventoryHistoryDetailComponent {
    fun inject(activity: InventoryHistoryDetailActivity)
}
