/*
 * Hands the view given at construction to Dagger as InventoryContract.View.
 */
package com.galrovio.canboss.view.inventory

import dagger.Provides

@dagger.Module
class InventoryModule(val view: InventoryContract.View) {
    @Provides
    fun privideView(): InventoryContract.View = view
}
