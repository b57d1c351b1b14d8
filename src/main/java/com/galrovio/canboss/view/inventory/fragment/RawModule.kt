/*
 * Provides the view currently held in this module wherever RawContract.View is injected.
 */
package com.galrovio.canboss.view.inventory.fragment

import dagger.Module
import dagger.Provides

/**
 * 原材料
 */
@Module
class RawModule(var view: RawContract.View) {
    @Provides
    fun provideRawFragment()= view
}
