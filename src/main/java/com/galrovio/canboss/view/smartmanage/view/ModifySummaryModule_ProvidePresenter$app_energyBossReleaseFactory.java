/*
 * Produces the ModifySummary contract presenter by passing a ModifySummaryPresenter to the
 * module's providePresenter method. The Factory form pulls the concrete presenter from a Provider
 * on each get(), while the static proxy takes one directly. Both throw if the module returns null.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModifySummaryModule_ProvidePresenter$app_energyBossReleaseFactory implements Factory<ModifySummaryContract.Presenter> {
  private final ModifySummaryModule module;

  private final Provider<ModifySummaryPresenter> presenterProvider;

  public ModifySummaryModule_ProvidePresenter$app_energyBossReleaseFactory(ModifySummaryModule module, Provider<ModifySummaryPresenter> presenterProvider) {  
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ModifySummaryContract.Presenter get() {  
    return Preconditions.checkNotNull(
        module.providePresenter$app_energyBossRelease(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModifySummaryModule_ProvidePresenter$app_energyBossReleaseFactory create(ModifySummaryModule module, Provider<ModifySummaryPresenter> presenterProvider) {
    return new ModifySummaryModule_ProvidePresenter$app_energyBossReleaseFactory(module, presenterProvider);
  }

  /**
   * Skips the Provider, for callers that already hold a presenter instance.
   */
  public static ModifySummaryContract.Presenter proxyProvidePresenter$app_energyBossRelease(ModifySummaryModule instance, ModifySummaryPresenter presenter) {
    return Preconditions.checkNotNull(
        instance.providePresenter$app_energyBossRelease(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
