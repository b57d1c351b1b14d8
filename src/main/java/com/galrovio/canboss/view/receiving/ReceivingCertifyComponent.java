/*
 * Dagger component, scoped to one activity, that injects ReceivingCertifyActivity's @Inject
 * members from AppComponent's bindings and the module's View.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReceivingCertifyPresenterModule.class)
public interface ReceivingCertifyComponent {

    void inject(ReceivingCertifyActivity receivingCertifyActivity);
}
