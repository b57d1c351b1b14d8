/*
 * Dagger module that supplies its constructor's view wherever WaitingInventoryContract.View is
 * injected.
 */
package com.galrovio.canboss.view.inventory

import dagger.Module
import dagger.Provides

@Module
class WaitingInventoryModule(val view: WaitingInventoryContract.View) {

    @Provides
    fun provideView() = view
}
