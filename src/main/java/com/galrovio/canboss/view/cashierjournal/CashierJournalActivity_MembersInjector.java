/*
 * Sets a CashierJournalActivity's storeHolder field. injectMembers takes a fresh value from the
 * provider on each call, while the static injectStoreHolder lets DaggerCashierJournalComponent
 * pass in a StoreHolder it has already obtained.
 */
package com.galrovio.canboss.view.cashierjournal;

import com.galrovio.canboss.common.StoreHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CashierJournalActivity_MembersInjector implements MembersInjector<CashierJournalActivity> {
  private final Provider<StoreHolder> storeHolderProvider;

  public CashierJournalActivity_MembersInjector(Provider<StoreHolder> storeHolderProvider) {
    this.storeHolderProvider = storeHolderProvider;
  }

  public static MembersInjector<CashierJournalActivity> create(
      Provider<StoreHolder> storeHolderProvider) {
    return new CashierJournalActivity_MembersInjector(storeHolderProvider);
  }

  @Override
  public void injectMembers(CashierJournalActivity instance) {
    injectStoreHolder(instance, storeHolderProvider.get());
  }

  public static void injectStoreHolder(CashierJournalActivity instance, StoreHolder storeHolder) {
    // Writes the field directly, so storeHolder must be visible to this package, not private.
    instance.storeHolder = storeHolder;
  }
}
