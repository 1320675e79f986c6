/*
 * Adapts the module's provider method to a Provider: it holds the module and two upstream
 * providers, and on each get pulls their current values and asks the module for a presenter.
 */
package com.gallarel.powerwatch.alarms.days.di;

import com.gallarel.powerwatch.alarms.days.RepeatAlarmsContract;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepeatAlarmsModule_ProvideAlarmsPresenterFactory
    implements Factory<RepeatAlarmsContract.RepeatAlarmsUserActions> {
  private final RepeatAlarmsModule module;
  private final Provider<AlarmsManager> alarmsManagerProvider;
  private final Provider<AlertsCommunicator> alertsCommunicatorProvider;

  public RepeatAlarmsModule_ProvideAlarmsPresenterFactory(
      RepeatAlarmsModule module,
      Provider<AlarmsManager> alarmsManagerProvider,
      Provider<AlertsCommunicator> alertsCommunicatorProvider) {
    this.module = module;
    this.alarmsManagerProvider = alarmsManagerProvider;
    this.alertsCommunicatorProvider = alertsCommunicatorProvider;
  }

  @Override
  public RepeatAlarmsContract.RepeatAlarmsUserActions get() {
    // Both upstream gets run before the module call, so a failure in either stops construction; a
    // null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAlarmsPresenter(
            alarmsManagerProvider.get(), alertsCommunicatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RepeatAlarmsContract.RepeatAlarmsUserActions> create(
      RepeatAlarmsModule module,
      Provider<AlarmsManager> alarmsManagerProvider,
      Provider<AlertsCommunicator> alertsCommunicatorProvider) {
    // create is a plain constructor call with no caching added, so the returned factory is
    // unscoped.
    return new RepeatAlarmsModule_ProvideAlarmsPresenterFactory(
        module, alarmsManagerProvider, alertsCommunicatorProvider);
  }
}
