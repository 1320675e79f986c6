/*
 * Wires the alarm-time presenter into its fragment from two inputs: a module that holds the
 * screen, and an application component that supplies the alarms manager and alerts communicator.
 * The builder must receive both before build. Build then chains the providers: the two app-level
 * providers feed the presenter factory, which feeds the members injector that inject uses. Nothing
 * here keeps a presenter between calls, so each inject call gets a new presenter from the factory.
 */
package com.gallarel.powerwatch.alarms.time.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.alarms.time.MainAlarmsContract;
import com.gallarel.powerwatch.alarms.time.view.MainAlarmsFragment;
import com.gallarel.powerwatch.alarms.time.view.MainAlarmsFragment_MembersInjector;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainAlarmsComponent implements MainAlarmsComponent {
  private Provider<AlarmsManager> getAlarmsManagerProvider;

  private Provider<AlertsCommunicator> getAlertsCommunicatorProvider;

  private Provider<MainAlarmsContract.MainAlarmsUserActions> provideAlarmsPresenterProvider;

  private MembersInjector<MainAlarmsFragment> mainAlarmsFragmentMembersInjector;

  private DaggerMainAlarmsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the presenter factory captures the two app-level providers, so they must be
   * assigned first, and the injector captures the presenter factory in turn.
   */
  private void initialize(final Builder builder) {
    this.getAlarmsManagerProvider = new AlarmsManagerProvider(builder.appComponent);
    this.getAlertsCommunicatorProvider = new AlertsCommunicatorProvider(builder.appComponent);
    this.provideAlarmsPresenterProvider =
        MainAlarmsModule_ProvideAlarmsPresenterFactory.create(
            builder.mainAlarmsModule, getAlarmsManagerProvider, getAlertsCommunicatorProvider);
    this.mainAlarmsFragmentMembersInjector =
        MainAlarmsFragment_MembersInjector.create(provideAlarmsPresenterProvider);
  }

  @Override
  public void inject(MainAlarmsFragment mainAlarmFragment) {
    // Sets the fragment's presenter field to a new presenter bound to the screen held by the
    // module.
    mainAlarmsFragmentMembersInjector.injectMembers(mainAlarmFragment);
  }

  public static final class Builder {
    private MainAlarmsModule mainAlarmsModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are required; a missing one fails here with IllegalStateException instead of
     * failing later during injection.
     */
    public MainAlarmsComponent build() {
      if (mainAlarmsModule == null) {
        throw new IllegalStateException(MainAlarmsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainAlarmsComponent(this);
    }

    public Builder mainAlarmsModule(MainAlarmsModule mainAlarmsModule) {
      // A null argument is rejected at once by checkNotNull, so build's null checks only catch
      // setters that were never called.
      this.mainAlarmsModule = Preconditions.checkNotNull(mainAlarmsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts the app component's accessor into a provider; the lookup runs on each get, not at
   * construction.
   */
  private static class AlarmsManagerProvider implements Provider<AlarmsManager> {
    private final AppComponent appComponent;

    AlarmsManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlarmsManager get() {
      // A null from the app component throws NullPointerException with this message instead of
      // reaching the presenter.
      return Preconditions.checkNotNull(
          appComponent.getAlarmsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter as above, for the alerts communicator.
   */
  private static class AlertsCommunicatorProvider implements Provider<AlertsCommunicator> {
    private final AppComponent appComponent;

    AlertsCommunicatorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlertsCommunicator get() {
      return Preconditions.checkNotNull(
          appComponent.getAlertsCommunicator(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
