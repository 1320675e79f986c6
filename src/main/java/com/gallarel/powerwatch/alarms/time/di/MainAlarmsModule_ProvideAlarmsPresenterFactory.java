/*
 * Builds presenters on demand by pulling both services from their providers and passing them to
 * the module's provider method. It keeps no instance between calls, so every get yields a new
 * presenter.
 */
package com.gallarel.powerwatch.alarms.time.di;

import com.gallarel.powerwatch.alarms.time.MainAlarmsContract;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainAlarmsModule_ProvideAlarmsPresenterFactory
    implements Factory<MainAlarmsContract.MainAlarmsUserActions> {
  private final MainAlarmsModule module;

  private final Provider<AlarmsManager> alarmsManagerProvider;

  private final Provider<AlertsCommunicator> alertsCommunicatorProvider;

  public MainAlarmsModule_ProvideAlarmsPresenterFactory(
      MainAlarmsModule module,
      Provider<AlarmsManager> alarmsManagerProvider,
      Provider<AlertsCommunicator> alertsCommunicatorProvider) {
    this.module = module;
    this.alarmsManagerProvider = alarmsManagerProvider;
    this.alertsCommunicatorProvider = alertsCommunicatorProvider;
  }

  @Override
  public MainAlarmsContract.MainAlarmsUserActions get() {
    // The providers are resolved inside get, so the app component is asked on each call. A null
    // from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAlarmsPresenter(alarmsManagerProvider.get(), alertsCommunicatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used when the component wires its providers; it does the same as the constructor.
   */
  public static Factory<MainAlarmsContract.MainAlarmsUserActions> create(
      MainAlarmsModule module,
      Provider<AlarmsManager> alarmsManagerProvider,
      Provider<AlertsCommunicator> alertsCommunicatorProvider) {
    return new MainAlarmsModule_ProvideAlarmsPresenterFactory(
        module, alarmsManagerProvider, alertsCommunicatorProvider);
  }
}
