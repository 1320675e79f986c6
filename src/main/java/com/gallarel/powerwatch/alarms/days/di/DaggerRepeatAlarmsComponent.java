/*
 * Wires the repeat-alarms fragment: an AppComponent supplies the alarms manager and alerts
 * communicator, the module turns them into a presenter, and inject hands that presenter to the
 * fragment. The builder must receive both the module and the AppComponent before build, and
 * initialize links the providers once per component instance.
 */
package com.gallarel.powerwatch.alarms.days.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.alarms.days.RepeatAlarmsContract;
import com.gallarel.powerwatch.alarms.days.view.RepeatAlarmsFragment;
import com.gallarel.powerwatch.alarms.days.view.RepeatAlarmsFragment_MembersInjector;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerRepeatAlarmsComponent implements RepeatAlarmsComponent {
  private Provider<AlarmsManager> getAlarmsManagerProvider;

  private Provider<AlertsCommunicator> getAlertsCommunicatorProvider;

  private Provider<RepeatAlarmsContract.RepeatAlarmsUserActions> provideAlarmsPresenterProvider;

  private MembersInjector<RepeatAlarmsFragment> repeatAlarmsFragmentMembersInjector;

  private DaggerRepeatAlarmsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Each provider is built on the ones before it, so this order matters: the presenter factory
  // reads both AppComponent providers, and the members injector reads the presenter factory.
  private void initialize(final Builder builder) {
    this.getAlarmsManagerProvider = new com_gallarel_powerwatch_AppComponent_getAlarmsManager(builder.appComponent);
    this.getAlertsCommunicatorProvider = new com_gallarel_powerwatch_AppComponent_getAlertsCommunicator(builder.appComponent);
    // The presenter provider is not wrapped in any caching, so every get, and thus every inject
    // call, builds a new presenter.
    this.provideAlarmsPresenterProvider = RepeatAlarmsModule_ProvideAlarmsPresenterFactory.create(builder.repeatAlarmsModule, getAlarmsManagerProvider, getAlertsCommunicatorProvider);
    this.repeatAlarmsFragmentMembersInjector = RepeatAlarmsFragment_MembersInjector.create(provideAlarmsPresenterProvider);
  }

  @Override
  public void inject(RepeatAlarmsFragment fragment) {
    // Only the fragment's injectable members are set here; the fragment itself must already exist.
    repeatAlarmsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private RepeatAlarmsModule repeatAlarmsModule;

    private AppComponent appComponent;

    private Builder() {  }

    /**
     * Fails fast with an IllegalStateException naming the missing dependency, checking the module
     * before the AppComponent.
     */
    public RepeatAlarmsComponent build() {
      if (repeatAlarmsModule == null) {
        throw new IllegalStateException(RepeatAlarmsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRepeatAlarmsComponent(this);
    }

    public Builder repeatAlarmsModule(RepeatAlarmsModule repeatAlarmsModule) {
      // Null is rejected when set, so build only has to catch setters that were never called.
      this.repeatAlarmsModule = Preconditions.checkNotNull(repeatAlarmsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getAlarmsManager implements Provider<AlarmsManager> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getAlarmsManager(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlarmsManager get() {
      // Asks the AppComponent afresh on every get and throws if it returns null.
      return Preconditions.checkNotNull(appComponent.getAlarmsManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getAlertsCommunicator implements Provider<AlertsCommunicator> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getAlertsCommunicator(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AlertsCommunicator get() {
      return Preconditions.checkNotNull(appComponent.getAlertsCommunicator(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
