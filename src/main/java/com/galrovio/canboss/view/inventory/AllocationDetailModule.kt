/*
 * Supplies the activity passed in as the detail view, so Dagger can build
 * AllocationDetailPresenter.
 */
package com.galrovio.canboss.view.inventory

import dagger.Module
import dagger.Provides

@Module
class AllocationDetailModule(val view: AllocationDetailContract.View) {

    @Provides
    fun providesAllocationDetailView(): AllocationDetailContract.View {
        return view
    }
}
