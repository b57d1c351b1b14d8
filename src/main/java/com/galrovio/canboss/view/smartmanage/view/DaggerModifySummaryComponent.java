/*
 * Supplies a ModifySummaryActivity with its dependencies. A Builder collects the
 * ModifySummaryModule and the AppComponent, build() refuses to go on unless both are set, and
 * initialize copies them into the component. On inject, the activity gets the app context and the
 * store holder from AppComponent and then a presenter. To make the presenter, a
 * ModifySummaryPresenter is built from the smart-manager service and the module's view, then
 * passed through the module's providePresenter method. Each inject call builds a new presenter;
 * none is cached.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.di.component.AppComponent;
import com.galrovio.canboss.view.BaseTitleActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerModifySummaryComponent implements ModifySummaryComponent {
  private AppComponent appComponent;

  private ModifySummaryModule modifySummaryModule;

  private DaggerModifySummaryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call from the app's smart-manager service and the view the
   * module supplies; a null from either source throws with the given message.
   */
  private ModifySummaryPresenter getModifySummaryPresenter() {
    return new ModifySummaryPresenter(
        Preconditions.checkNotNull(
            appComponent.getSmartManagerService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            modifySummaryModule.provideModifyNotificationView$app_energyBossRelease(),
            "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The module receives the concrete presenter and decides what is returned under the contract
   * type; a null result throws.
   */
  private ModifySummaryContract.Presenter getPresenter() {
    return Preconditions.checkNotNull(
        modifySummaryModule.providePresenter$app_energyBossRelease(
            getModifySummaryPresenter()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.modifySummaryModule = builder.modifySummaryModule;
  }

  @Override
  public void inject(ModifySummaryActivity modifySummaryActivity) {
    injectModifySummaryActivity(modifySummaryActivity);
  }

  /**
   * Sets the base-class fields and then the presenter, and returns the same instance it was given.
   */
  private ModifySummaryActivity injectModifySummaryActivity(
      ModifySummaryActivity instance) {
    BaseTitleActivity_MembersInjector.injectAppContext(instance, 
            Preconditions.checkNotNull(appComponent.getCanBossAppContext(), "Cannot return null from a non-@Nullable component method"));
    BaseTitleActivity_MembersInjector.injectMStoreHolder(instance, 
            Preconditions.checkNotNull(appComponent.getStoreHolder(), "Cannot return null from a non-@Nullable component method"));
    ModifySummaryActivity_MembersInjector.injectPresenter(instance, 
            getPresenter());
    return instance;
  }

  public static final class Builder {
    private ModifySummaryModule modifySummaryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both dependencies must be set before build; if either is missing, it throws
     * IllegalStateException naming the missing type.
     */
    public ModifySummaryComponent build() {
      if (modifySummaryModule == null) {
        throw new IllegalStateException(ModifySummaryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerModifySummaryComponent(this);
    }

    /**
     * Passing null here throws at once rather than at build time.
     */
    public Builder modifySummaryModule(ModifySummaryModule modifySummaryModule) {
      this.modifySummaryModule = Preconditions.checkNotNull(modifySummaryModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
