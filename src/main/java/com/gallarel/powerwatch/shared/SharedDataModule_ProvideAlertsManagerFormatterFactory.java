/*
 * Supplies AlertsMessageFormatter to a Dagger component by calling the module's
 * provideAlertsManagerFormatter, which takes no dependencies.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.shared.alerts.AlertsMessageFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedDataModule_ProvideAlertsManagerFormatterFactory
    implements Factory<AlertsMessageFormatter> {
  private final SharedDataModule module;

  public SharedDataModule_ProvideAlertsManagerFormatterFactory(SharedDataModule module) {
    this.module = module;
  }

  @Override
  public AlertsMessageFormatter get() {
    // The module builds a new formatter on every call, so each get() returns a distinct object; a
    // null would raise a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAlertsManagerFormatter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlertsMessageFormatter> create(SharedDataModule module) {
    return new SharedDataModule_ProvideAlertsManagerFormatterFactory(module);
  }

  /** Proxies {@link SharedDataModule#provideAlertsManagerFormatter()}. */
  public static AlertsMessageFormatter proxyProvideAlertsManagerFormatter(
      SharedDataModule instance) {
    // Direct call with no null check.
    return instance.provideAlertsManagerFormatter();
  }
}
