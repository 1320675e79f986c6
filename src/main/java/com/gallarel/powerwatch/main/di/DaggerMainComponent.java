/*
 * Wires the main screen's object graph. A Builder collects a MainModule and an AppComponent.
 * Initialization turns the AppComponent into ten Provider adapters, passes them with the module to
 * the presenter factory, and wraps that factory in a MembersInjector for MainActivity, so inject
 * fills the activity's members through that chain. Nothing here caches instances: each provider
 * call reaches back into the AppComponent or the module, so any reuse of objects depends on those.
 * Both inputs must be set on the Builder before build is called.
 */
package com.gallarel.powerwatch.main.di;

import android.content.Context;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.main.MainActivity_MembersInjector;
import com.gallarel.powerwatch.main.MainContract;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MainComponent; the private constructor means the Builder is the only way to obtain an
 * instance.
 */
@SuppressWarnings("unchecked")
public final class DaggerMainComponent implements MainComponent {
  /**
   * Each provider field below is assigned once in initialize and adapts one AppComponent getter;
   * the fields are read only in initialize, where they are passed to the presenter factory.
   */
  private Provider<SyncManager> getSyncManagerProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<Context> getContextProvider;

  private Provider<BluetoothManager> getBluetoothManagerProvider;

  private Provider<LanguageController> getLanguageControllerProvider;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<AppDataCache> getAppDataCacheProvider;

  private Provider<WatchConnectionState> getWatchConnectionStateProvider;

  private Provider<ResponseHandlerInterceptor> getResponseHandlerInterceptorProvider;

  /**
   * Factory producing the MainContract.MainUserActions for MainActivity from the module and the
   * ten AppComponent providers; it is not wrapped in any caching provider, so each get() runs the
   * module method again.
   */
  private Provider<MainContract.MainUserActions> provideSignUpPresenterProvider;

  /**
   * Created last in initialize from the presenter factory; inject delegates to it.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Only Builder.build calls this, and only after confirming that both the module and the
   * AppComponent were supplied.
   */
  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: the factory and the injector receive the provider fields' current
   * values, so each field must be assigned before the line that passes it on; moving the factory
   * call above the adapters would hand it nulls.
   */
  private void initialize(final Builder builder) {

    // Each adapter only stores the AppComponent here; its getter runs only when get() is called on
    // the adapter.
    this.getSyncManagerProvider = new AppComponentSyncManagerProvider(builder.appComponent);

    this.getApiServiceProvider = new AppComponentApiServiceProvider(builder.appComponent);

    this.getContextProvider = new AppComponentContextProvider(builder.appComponent);

    this.getBluetoothManagerProvider =
        new AppComponentBluetoothManagerProvider(builder.appComponent);

    this.getLanguageControllerProvider =
        new AppComponentLanguageControllerProvider(builder.appComponent);

    this.getUserProfileServiceProvider =
        new AppComponentUserProfileServiceProvider(builder.appComponent);

    this.getRxBusProvider = new AppComponentRxBusProvider(builder.appComponent);

    this.getAppDataCacheProvider = new AppComponentAppDataCacheProvider(builder.appComponent);

    this.getWatchConnectionStateProvider =
        new AppComponentWatchConnectionStateProvider(builder.appComponent);

    this.getResponseHandlerInterceptorProvider =
        new AppComponentResponseHandlerInterceptorProvider(builder.appComponent);

    // builder.mainModule carries the MainContract.MainScreen that every presenter built by this
    // factory receives.
    this.provideSignUpPresenterProvider =
        MainModule_ProvideSignUpPresenterFactory.create(
            builder.mainModule,
            getSyncManagerProvider,
            getApiServiceProvider,
            getContextProvider,
            getBluetoothManagerProvider,
            getLanguageControllerProvider,
            getUserProfileServiceProvider,
            getRxBusProvider,
            getAppDataCacheProvider,
            getWatchConnectionStateProvider,
            getResponseHandlerInterceptorProvider);

    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideSignUpPresenterProvider);
  }

  /**
   * Delegates to the members injector, which was given the presenter factory rather than a fixed
   * presenter instance.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Collects the two inputs the component needs; each setter returns the Builder for chaining, and
   * calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with an IllegalStateException naming the missing type, so a forgotten setter
     * shows up at build time rather than later during injection.
     */
    public MainComponent build() {
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null value can never
     * reach this field and the checks in build catch only setters that were never called.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Turns AppComponent.getSyncManager into a Provider; the nine adapters below follow the same
   * pattern, each for its own getter.
   */
  private static class AppComponentSyncManagerProvider implements Provider<SyncManager> {
    private final AppComponent appComponent;

    AppComponentSyncManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SyncManager get() {
      // Asks the AppComponent again on every call and throws NullPointerException with this
      // message if the getter returns null, so consumers never receive null.
      return Preconditions.checkNotNull(
          appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentApiServiceProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    AppComponentApiServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    AppComponentContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentBluetoothManagerProvider implements Provider<BluetoothManager> {
    private final AppComponent appComponent;

    AppComponentBluetoothManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BluetoothManager get() {
      return Preconditions.checkNotNull(
          appComponent.getBluetoothManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentLanguageControllerProvider
      implements Provider<LanguageController> {
    private final AppComponent appComponent;

    AppComponentLanguageControllerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LanguageController get() {
      return Preconditions.checkNotNull(
          appComponent.getLanguageController(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentUserProfileServiceProvider
      implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    AppComponentUserProfileServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentRxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    AppComponentRxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentAppDataCacheProvider implements Provider<AppDataCache> {
    private final AppComponent appComponent;

    AppComponentAppDataCacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppDataCache get() {
      return Preconditions.checkNotNull(
          appComponent.getAppDataCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppComponentWatchConnectionStateProvider
      implements Provider<WatchConnectionState> {
    private final AppComponent appComponent;

    AppComponentWatchConnectionStateProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WatchConnectionState get() {
      return Preconditions.checkNotNull(
          appComponent.getWatchConnectionState(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Last adapter; the presenter factory receives its provider as the final argument.
   */
  private static class AppComponentResponseHandlerInterceptorProvider
      implements Provider<ResponseHandlerInterceptor> {
    private final AppComponent appComponent;

    AppComponentResponseHandlerInterceptorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ResponseHandlerInterceptor get() {
      return Preconditions.checkNotNull(
          appComponent.getResponseHandlerInterceptor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
