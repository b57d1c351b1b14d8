/*
 * Implements CashierJournalComponent using only an AppComponent. The Builder needs an AppComponent
 * before build, and inject then reads StoreHolder from it on each call and passes it to
 * CashierJournalActivity_MembersInjector.
 */
package com.galrovio.canboss.view.cashierjournal;

import com.galrovio.canboss.di.component.AppComponent;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "RedundantCast"
})
public final class DaggerCashierJournalComponent implements CashierJournalComponent {
  private AppComponent appComponent;

  private DaggerCashierJournalComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(CashierJournalActivity cashierJournalActivity) {
    injectCashierJournalActivity(cashierJournalActivity);
  }

  private CashierJournalActivity injectCashierJournalActivity(
      CashierJournalActivity instance) {
    // Fails with the given message if AppComponent returns null, so the activity never receives a
    // null storeHolder.
    CashierJournalActivity_MembersInjector.injectStoreHolder(instance, Preconditions.checkNotNull(appComponent.getStoreHolder(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null right away, so build's own check only catches the case where this method was
      // never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CashierJournalComponent build() {
      if (appComponent == null) {
        // The message names the missing AppComponent type.
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCashierJournalComponent(this);
    }
  }
}
