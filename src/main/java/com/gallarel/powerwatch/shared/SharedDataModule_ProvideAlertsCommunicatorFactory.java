/*
 * Supplies the AlertsCommunicator to a Dagger component. Each get() draws a WatchConnectionState,
 * an AlertsManager and an AlertsMessageFormatter from its providers and passes them to the
 * module's provideAlertsCommunicator, which builds the communicator once and returns it
 * afterwards.
 */
package com.gallarel.powerwatch.shared;

import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsMessageFormatter;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedDataModule_ProvideAlertsCommunicatorFactory
    implements Factory<AlertsCommunicator> {
  /**
   * The module whose cached communicator is returned; sharing one module instance is what makes
   * repeated get() calls return one object.
   */
  private final SharedDataModule module;

  private final Provider<WatchConnectionState> watchConnectionStateProvider;

  private final Provider<AlertsManager> alertsManagerProvider;

  private final Provider<AlertsMessageFormatter> alertsMessageFormatterProvider;

  public SharedDataModule_ProvideAlertsCommunicatorFactory(
      SharedDataModule module,
      Provider<WatchConnectionState> watchConnectionStateProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<AlertsMessageFormatter> alertsMessageFormatterProvider) {
    this.module = module;
    this.watchConnectionStateProvider = watchConnectionStateProvider;
    this.alertsManagerProvider = alertsManagerProvider;
    this.alertsMessageFormatterProvider = alertsMessageFormatterProvider;
  }

  @Override
  public AlertsCommunicator get() {
    // The three providers are called in this order on every get(), before the module decides
    // whether to reuse its cached communicator; values they produce after the first call are
    // discarded.
    return Preconditions.checkNotNull(
        module.provideAlertsCommunicator(
            watchConnectionStateProvider.get(),
            alertsManagerProvider.get(),
            alertsMessageFormatterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, returning the instance as a Factory.
   */
  public static Factory<AlertsCommunicator> create(
      SharedDataModule module,
      Provider<WatchConnectionState> watchConnectionStateProvider,
      Provider<AlertsManager> alertsManagerProvider,
      Provider<AlertsMessageFormatter> alertsMessageFormatterProvider) {
    return new SharedDataModule_ProvideAlertsCommunicatorFactory(
        module, watchConnectionStateProvider, alertsManagerProvider, alertsMessageFormatterProvider);
  }

  /**
   * Proxies {@link SharedDataModule#provideAlertsCommunicator(WatchConnectionState, AlertsManager,
   * AlertsMessageFormatter)}.
   */
  public static AlertsCommunicator proxyProvideAlertsCommunicator(
      SharedDataModule instance,
      WatchConnectionState watchConnectionState,
      AlertsManager alertsManager,
      AlertsMessageFormatter alertsMessageFormatter) {
    // Invokes the module method directly, so no provider runs and a null result is returned as is.
    return instance.provideAlertsCommunicator(
        watchConnectionState, alertsManager, alertsMessageFormatter);
  }
}
