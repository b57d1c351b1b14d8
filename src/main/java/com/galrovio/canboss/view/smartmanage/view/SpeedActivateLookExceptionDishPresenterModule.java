/*
 * Keeps the view given at construction and returns that exact instance each time Dagger asks for
 * the contract's View, so injection sees whatever view was passed here.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.Module;
import dagger.Provides;

/**
 * Hands SpeedActivateLookExceptionDishActivity to Dagger so SpeedActivateLookExceptionDishPresenter can be injected.
 */
@Module
public class SpeedActivateLookExceptionDishPresenterModule {

    private final SpeedActivateLookExceptionDishContract.View view;

    public SpeedActivateLookExceptionDishPresenterModule(SpeedActivateLookExceptionDishContract.View view) {
        this.view = view;
    }

    @Provides
    SpeedActivateLookExceptionDishContract.View provideView() {
        return view;
    }
}
