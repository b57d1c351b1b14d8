/*
 * Supplies the view given at construction wherever FixedContract.View is injected.
 */
package com.galrovio.canboss.view.inventory.fragment

import dagger.Module
import dagger.Provides

/**
 * 固定资产
 */
@Module
class FixedModule(val view: FixedContract.View) {
    @Provides
    fun provideFixedFragment() = view
}
