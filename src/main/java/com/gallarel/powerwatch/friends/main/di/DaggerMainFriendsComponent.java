/*
 * Builds the object graph for MainFriendsFragment from an AppComponent and a MainFriendsModule.
 * The Builder requires both before build. The constructor then wires providers once: small
 * adapters pull each app-wide service from AppComponent, module factories combine those services
 * into the graph data provider and the presenter, and a members injector holds the presenter
 * provider. inject hands the fragment to that injector, which asks the provider chain for a
 * presenter at that moment. The module factories here cache nothing, so each request builds new
 * module objects.
 */
package com.gallarel.powerwatch.friends.main.di;

import android.content.Context;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.friends.main.MainFriendsContract;
import com.gallarel.powerwatch.friends.main.view.MainFriendsFragment;
import com.gallarel.powerwatch.friends.main.view.MainFriendsFragment_MembersInjector;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;
import com.gallarel.powerwatch.shared.RxBus;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainFriendsComponent implements MainFriendsComponent {
  /**
   * Each provider field is assigned once in initialize. The get* fields read from AppComponent,
   * and the provide* fields call into MainFriendsModule.
   */
  private Provider<ApiService> getApiServiceProvider;

  private Provider<Context> getContextProvider;

  private Provider<FriendInfoDataProvider> getFriendInfoDataProvider;

  private Provider<LogCache> getLogCacheProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<ActivityTypeDataProvider> provideDashboardGraphDataProvider;

  private Provider<MainFriendsContract.MainFriendsUserActions> provideMainPresenterProvider;

  private MembersInjector<MainFriendsFragment> mainFriendsFragmentMembersInjector;

  private DaggerMainFriendsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider must exist before a factory that receives it is created.
   * For example, the log cache and API service providers come before the graph data provider, and
   * all five presenter inputs come before the presenter factory.
   */
  private void initialize(final Builder builder) {
    this.getUserProfileServiceProvider =
        new Com_matrix_powerwatch_AppComponent_getUserProfileService(builder.appComponent);
    this.getContextProvider = new Com_matrix_powerwatch_AppComponent_getContext(builder.appComponent);
    this.getLogCacheProvider = new Com_matrix_powerwatch_AppComponent_getLogCache(builder.appComponent);
    this.getApiServiceProvider = new Com_matrix_powerwatch_AppComponent_getApiService(builder.appComponent);
    // Each get on this factory builds a new ActivityTypeDataProviderImpl from the current log
    // cache and API service.
    this.provideDashboardGraphDataProvider =
        MainFriendsModule_ProvideDashboardGraphDataProviderFactory.create(
            builder.mainFriendsModule, getLogCacheProvider, getApiServiceProvider);
    this.getFriendInfoDataProvider =
        new Com_matrix_powerwatch_AppComponent_getFriendInfoDataProvider(builder.appComponent);
    this.getRxBusProvider = new Com_matrix_powerwatch_AppComponent_getRxBus(builder.appComponent);
    // Arguments follow the module method's parameter order: profile service, context, graph data
    // provider, friend info provider, bus.
    this.provideMainPresenterProvider =
        MainFriendsModule_ProvideMainPresenterFactory.create(
            builder.mainFriendsModule,
            getUserProfileServiceProvider,
            getContextProvider,
            provideDashboardGraphDataProvider,
            getFriendInfoDataProvider,
            getRxBusProvider);
    // The injector receives only the presenter provider, since the presenter is the only input it
    // is given.
    this.mainFriendsFragmentMembersInjector =
        MainFriendsFragment_MembersInjector.create(provideMainPresenterProvider);
  }

  @Override
  public void inject(MainFriendsFragment mainFriendsFragment) {
    // The fragment's presenter is created at this call, not when the component was built.
    mainFriendsFragmentMembersInjector.injectMembers(mainFriendsFragment);
  }

  public static final class Builder {
    private MainFriendsModule mainFriendsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs are required; a missing one fails here with an IllegalStateException naming its
     * class, rather than later during injection.
     */
    public MainFriendsComponent build() {
      if (mainFriendsModule == null) {
        throw new IllegalStateException(MainFriendsModule.class.getCanonicalName()
            + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainFriendsComponent(this);
    }

    public Builder mainFriendsModule(MainFriendsModule mainFriendsModule) {
      // A null module is rejected at once by checkNotNull, so build's null checks only catch
      // setters that were never called.
      this.mainFriendsModule = Preconditions.checkNotNull(mainFriendsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each nested provider wraps one AppComponent accessor. It calls the accessor on every get and
   * throws a NullPointerException with a fixed message if the accessor returns null.
   */
  private static class Com_matrix_powerwatch_AppComponent_getUserProfileService
      implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    Com_matrix_powerwatch_AppComponent_getUserProfileService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class Com_matrix_powerwatch_AppComponent_getContext implements Provider<Context> {
    private final AppComponent appComponent;

    Com_matrix_powerwatch_AppComponent_getContext(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.getContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class Com_matrix_powerwatch_AppComponent_getLogCache implements Provider<LogCache> {
    private final AppComponent appComponent;

    Com_matrix_powerwatch_AppComponent_getLogCache(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LogCache get() {
      return Preconditions.checkNotNull(appComponent.getLogCache(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class Com_matrix_powerwatch_AppComponent_getApiService
      implements Provider<ApiService> {
    private final AppComponent appComponent;

    Com_matrix_powerwatch_AppComponent_getApiService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(appComponent.getApiService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class Com_matrix_powerwatch_AppComponent_getFriendInfoDataProvider
      implements Provider<FriendInfoDataProvider> {
    private final AppComponent appComponent;

    Com_matrix_powerwatch_AppComponent_getFriendInfoDataProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FriendInfoDataProvider get() {
      return Preconditions.checkNotNull(appComponent.getFriendInfoDataProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class Com_matrix_powerwatch_AppComponent_getRxBus implements Provider<RxBus> {
    private final AppComponent appComponent;

    Com_matrix_powerwatch_AppComponent_getRxBus(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(appComponent.getRxBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
