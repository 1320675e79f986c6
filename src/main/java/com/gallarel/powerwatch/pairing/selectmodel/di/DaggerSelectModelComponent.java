/*
 * Builds the object graph for the select-model screen. The builder takes an AppComponent and a
 * SelectModelModule. initialize chains providers that read a UserProfileService and a
 * BluetoothAdapter from AppComponent into the module's presenter factory, and that factory into
 * the fragment's members injector. inject then sets the fragment's presenter field. The presenter
 * provider is not cached, so each inject call creates a new presenter.
 */
package com.gallarel.powerwatch.pairing.selectmodel.di;

import android.bluetooth.BluetoothAdapter;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.pairing.selectmodel.SelectModelContract;
import com.gallarel.powerwatch.pairing.selectmodel.view.SelectModelFragment;
import com.gallarel.powerwatch.pairing.selectmodel.view.SelectModelFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSelectModelComponent implements SelectModelComponent {
  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<BluetoothAdapter> getBluetoothAdapterProvider;

  private Provider<SelectModelContract.SelectModelUserActions> provideSignUpPresenterProvider;

  private MembersInjector<SelectModelFragment> selectModelFragmentMembersInjector;

  private DaggerSelectModelComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The two AppComponent providers must be assigned before the factory is created, because the
   * factory captures their current values; reordering would hand it null providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getUserProfileServiceProvider =
        new com_gallarel_powerwatch_AppComponent_getUserProfileService(builder.appComponent);

    this.getBluetoothAdapterProvider =
        new com_gallarel_powerwatch_AppComponent_getBluetoothAdapter(builder.appComponent);

    this.provideSignUpPresenterProvider =
        SelectModelModule_ProvideSignUpPresenterFactory.create(
            builder.selectModelModule,
            getUserProfileServiceProvider,
            getBluetoothAdapterProvider);

    this.selectModelFragmentMembersInjector =
        SelectModelFragment_MembersInjector.create(provideSignUpPresenterProvider);
  }

  /**
   * Runs the injector built in initialize; calling it twice on one fragment replaces its presenter
   * with a new instance.
   */
  @Override
  public void inject(SelectModelFragment selectModelFragment) {
    selectModelFragmentMembersInjector.injectMembers(selectModelFragment);
  }

  public static final class Builder {
    private SelectModelModule selectModelModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required. The setters below already reject null with NullPointerException, so
     * these checks only catch a setter that was never called.
     */
    public SelectModelComponent build() {
      if (selectModelModule == null) {
        throw new IllegalStateException(SelectModelModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectModelComponent(this);
    }

    public Builder selectModelModule(SelectModelModule selectModelModule) {
      this.selectModelModule = Preconditions.checkNotNull(selectModelModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts AppComponent's getUserProfileService to a Provider. It calls the method anew on every
   * get and throws NullPointerException if that returns null.
   */
  private static class com_gallarel_powerwatch_AppComponent_getUserProfileService
      implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adaptation for getBluetoothAdapter: no caching, and a null adapter from AppComponent
   * fails here with NullPointerException instead of reaching the presenter.
   */
  private static class com_gallarel_powerwatch_AppComponent_getBluetoothAdapter
      implements Provider<BluetoothAdapter> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getBluetoothAdapter(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BluetoothAdapter get() {
      return Preconditions.checkNotNull(
          appComponent.getBluetoothAdapter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
