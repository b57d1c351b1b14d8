/*
 * An activity-scoped Dagger component built on AppComponent that fills a CashierJournalActivity's
 * injected fields.
 */
package com.galrovio.canboss.view.cashierjournal;

import com.galrovio.canboss.di.ActivityScope;
import com.galrovio.canboss.di.component.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class})
public interface CashierJournalComponent {


    void  inject(CashierJournalActivity cashierJournalActivity);

}
