/*
 * Sets the storeHolder field of RevenueMealServiceActivity, taking a value from the provider each
 * time injectMembers runs. The static injectStoreHolder does the plain field assignment and can
 * also be called directly with a value the caller already has.
 */
package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.common.StoreHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RevenueMealServiceActivity_MembersInjector implements MembersInjector<RevenueMealServiceActivity> {
  private final Provider<StoreHolder> storeHolderProvider;

  public RevenueMealServiceActivity_MembersInjector(Provider<StoreHolder> storeHolderProvider) {
    this.storeHolderProvider = storeHolderProvider;
  }

  public static MembersInjector<RevenueMealServiceActivity> create(
      Provider<StoreHolder> storeHolderProvider) {
    return new RevenueMealServiceActivity_MembersInjector(storeHolderProvider);
  }

  @Override
  public void injectMembers(RevenueMealServiceActivity instance) {
    injectStoreHolder(instance, storeHolderProvider.get());
  }

  public static void injectStoreHolder(
      RevenueMealServiceActivity instance, StoreHolder storeHolder) {
    instance.storeHolder = storeHolder;
  }
}
