/*
 * Supplies the view given at construction wherever EasyContract.View is injected.
 */
package com.galrovio.canboss.view.inventory.fragment

import dagger.Module
import dagger.Provides

/**
 * 低耗品
 */
@Module
class EasyModule(val view: EasyContract.View) {
    @Provides
    fun provideEasyFragment() = view
}
