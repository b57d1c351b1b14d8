/*
 * Dagger module that supplies the view given at construction, so Dagger can build the confirm
 * presenter.
 */
package com.galrovio.canboss.view.inventory

import dagger.Module
import dagger.Provides

@Module
class AllocationConfirmModule(val view: AllocationConfirmContract.View) {

    @Provides
    fun providesAllocationConfirmView(): AllocationConfirmContract.View {
        return view
    }
}
