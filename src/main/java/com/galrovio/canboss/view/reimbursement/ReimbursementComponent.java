/*
 * Dagger component joining AppComponent's bindings with ReimbursementPresenterModule's view to
 * inject ReimbursementActivity's presenter field.
 */
package com.galrovio.canboss.view.reimbursement;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ReimbursementPresenterModule.class)
public interface ReimbursementComponent {

    void inject(ReimbursementActivity activity);
}
