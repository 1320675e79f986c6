/*
 * Produces the main friends presenter by asking each of its five providers for a value and passing
 * the values to the module's provideMainPresenter. Nothing is cached, so every get builds a new
 * presenter. When the graph data input comes from the module factory, a new graph data provider is
 * built each time as well. The module instance fixes which screen the presenter talks to. A null
 * return from the module becomes a NullPointerException with a fixed message.
 */
package com.gallarel.powerwatch.friends.main.di;

import android.content.Context;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.friends.main.MainFriendsContract;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;
import com.gallarel.powerwatch.main.dashboard.graph.model.ActivityTypeDataProvider;
import com.gallarel.powerwatch.shared.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainFriendsModule_ProvideMainPresenterFactory implements Factory<MainFriendsContract.MainFriendsUserActions> {
  private final MainFriendsModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<Context> contextProvider;

  /**
   * Provider of the ActivityTypeDataProvider, passed to the module as its third argument.
   */
  private final Provider<ActivityTypeDataProvider> dashboardGraphDataProvider;

  private final Provider<FriendInfoDataProvider> friendInfoDataProvider;

  private final Provider<RxBus> rxBusProvider;

  public MainFriendsModule_ProvideMainPresenterFactory(
      MainFriendsModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<Context> contextProvider,
      Provider<ActivityTypeDataProvider> dashboardGraphDataProvider,
      Provider<FriendInfoDataProvider> friendInfoDataProvider,
      Provider<RxBus> rxBusProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.contextProvider = contextProvider;
    this.dashboardGraphDataProvider = dashboardGraphDataProvider;
    this.friendInfoDataProvider = friendInfoDataProvider;
    this.rxBusProvider = rxBusProvider;
  }
  

  @Override
  public MainFriendsContract.MainFriendsUserActions get() {
    // Providers are called in parameter order: profile service, context, graph data provider,
    // friend info provider, bus. If any of them throws, the presenter is not built.
    return Preconditions.checkNotNull(
        module.provideMainPresenter(userProfileServiceProvider.get(), contextProvider.get(), dashboardGraphDataProvider.get(), friendInfoDataProvider.get(), rxBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainFriendsContract.MainFriendsUserActions> create(
      MainFriendsModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<Context> contextProvider,
      Provider<ActivityTypeDataProvider> dashboardGraphDataProvider,
      Provider<FriendInfoDataProvider> friendInfoDataProvider,
      Provider<RxBus> rxBusProvider) {
    // Static entry point that does the same as the constructor, with the same argument order.
    return new MainFriendsModule_ProvideMainPresenterFactory(module, userProfileServiceProvider, contextProvider, dashboardGraphDataProvider, friendInfoDataProvider, rxBusProvider);
  }
}
