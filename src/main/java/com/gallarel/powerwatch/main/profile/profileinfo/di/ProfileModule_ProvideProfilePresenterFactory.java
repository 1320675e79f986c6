/*
 * Adapts ProfileModule.provideProfilePresenter to Dagger's Factory interface. It holds the module
 * and one Provider for each presenter dependency. get() pulls a value from each provider in
 * parameter order, hands the values to the module and null-checks the presenter it gets back.
 * Whether those values are shared or fresh depends on the providers passed in, not on this class.
 */
package com.gallarel.powerwatch.main.profile.profileinfo.di;

import android.content.Context;

import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.profileinfo.PhotoCreator;
import com.gallarel.powerwatch.main.profile.profileinfo.ProfileInfoContract;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the profile presenter through ProfileModule. All six dependencies are resolved anew each
 * time get() is called.
 */
public final class ProfileModule_ProvideProfilePresenterFactory
    implements Factory<ProfileInfoContract.ProfileUsersActions> {
  /**
   * Carries the screen that each presenter is bound to, so one factory always builds presenters
   * for the same screen.
   */
  private final ProfileModule module;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PhotoCreator> photoCreatorProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<WatchConnectionState> watchConnectionStateProvider;

  /**
   * Only stores the providers and calls none of them, so building this factory creates no
   * dependency; that work happens in get().
   */
  public ProfileModule_ProvideProfilePresenterFactory(
      ProfileModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<PhotoCreator> photoCreatorProvider,
      Provider<RxBus> rxBusProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider) {
    this.module = module;
    this.userProfileServiceProvider = userProfileServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
    this.photoCreatorProvider = photoCreatorProvider;
    this.rxBusProvider = rxBusProvider;
    this.watchConnectionStateProvider = watchConnectionStateProvider;
  }

  @Override
  public ProfileInfoContract.ProfileUsersActions get() {
    // The providers are called in argument order: profile service, API service, context, photo
    // creator, bus, then connection state. An exception from one stops the calls after it. A null
    // presenter throws with the message below.
    return Preconditions.checkNotNull(
        module.provideProfilePresenter(
            userProfileServiceProvider.get(),
            apiServiceProvider.get(),
            contextProvider.get(),
            photoCreatorProvider.get(),
            rxBusProvider.get(),
            watchConnectionStateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<ProfileInfoContract.ProfileUsersActions> create(
      ProfileModule module,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> contextProvider,
      Provider<PhotoCreator> photoCreatorProvider,
      Provider<RxBus> rxBusProvider,
      Provider<WatchConnectionState> watchConnectionStateProvider) {
    return new ProfileModule_ProvideProfilePresenterFactory(
        module,
        userProfileServiceProvider,
        apiServiceProvider,
        contextProvider,
        photoCreatorProvider,
        rxBusProvider,
        watchConnectionStateProvider);
  }
}
