/*
 * Supplies the ModifySummary view from a ModifySummaryModule in two ways. A Factory instance calls
 * the module on each get(), and the static proxy method does the same for a given module. Both
 * reject a null return with the same message.
 */
package com.galrovio.canboss.view.smartmanage.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModifySummaryModule_ProvideModifyNotificationView$app_energyBossReleaseFactory implements Factory<ModifySummaryContract.View> {
  private final ModifySummaryModule module;

  public ModifySummaryModule_ProvideModifyNotificationView$app_energyBossReleaseFactory(ModifySummaryModule module) {  
    this.module = module;
  }

  @Override
  public ModifySummaryContract.View get() {  
    return Preconditions.checkNotNull(
        module.provideModifyNotificationView$app_energyBossRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModifySummaryModule_ProvideModifyNotificationView$app_energyBossReleaseFactory create(ModifySummaryModule module) {
    return new ModifySummaryModule_ProvideModifyNotificationView$app_energyBossReleaseFactory(module);
  }

  public static ModifySummaryContract.View proxyProvideModifyNotificationView$app_energyBossRelease(ModifySummaryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideModifyNotificationView$app_energyBossRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
