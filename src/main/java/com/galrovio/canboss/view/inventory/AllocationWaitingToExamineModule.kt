/*
 * Hands the activity, passed in as the view, to Dagger so that the presenter's constructor can
 * receive it.
 */
package com.galrovio.canboss.view.inventory

import dagger.Module
import dagger.Provides

@Module
class AllocationWaitingToExamineModule(val view: AllocationWaitingToExamineContract.View) {

    @Provides
    fun providesAllocationWaitingToExamineView(): AllocationWaitingToExamineContract.View {
        return view
    }
}
