/*
 * Hands the view passed in at construction to Dagger for injection.
 */
package com.galrovio.canboss.view.inventory

import dagger.Module
import dagger.Provides

@Module
class MonitorModule(val view: MonitorContract.View) {
    @Provides
    fun providesView() : MonitorContract.View = view
}
