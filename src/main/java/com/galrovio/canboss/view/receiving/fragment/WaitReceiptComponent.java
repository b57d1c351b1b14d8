/*
 * Dagger component that combines AppComponent's bindings with WaitReceiptPresenterModule's view to
 * inject WaitReceiptFragment.
 */
package com.galrovio.canboss.view.receiving.fragment;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = WaitReceiptPresenterModule.class)
public interface WaitReceiptComponent {

    void inject(WaitReceiptFragment waitReceiptFragment);
}
