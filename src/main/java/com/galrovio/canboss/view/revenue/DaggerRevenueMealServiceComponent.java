/*
 * Builds the injector for RevenueMealServiceActivity from an AppComponent. Call builder(), then
 * appComponent(...), then build(); build throws IllegalStateException when no AppComponent was
 * given. Each inject call fetches the store holder from the AppComponent and puts it into the
 * activity, failing with NullPointerException if that holder is null.
 */
package com.galrovio.canboss.view.revenue;

import com.galrovio.canboss.di.component.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerRevenueMealServiceComponent implements RevenueMealServiceComponent {
  /**
   * Set once from the builder and read on each inject call.
   */
  private AppComponent appComponent;

  private DaggerRevenueMealServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(RevenueMealServiceActivity revenuePaymentActivity) {
    injectRevenueMealServiceActivity(revenuePaymentActivity);
  }

  private RevenueMealServiceActivity injectRevenueMealServiceActivity(RevenueMealServiceActivity instance) {
    // The store holder is fetched again on every injection, not cached, and must be non-null.
    RevenueMealServiceActivity_MembersInjector.injectStoreHolder(instance, Preconditions.checkNotNull(appComponent.getStoreHolder(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public RevenueMealServiceComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRevenueMealServiceComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected immediately here rather than later in build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
