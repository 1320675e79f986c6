package com.gallarel.powerwatch.main.profile.profileinfo.di;

import android.content.Context;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.profile.profileinfo.PhotoCreator;
import com.gallarel.powerwatch.main.profile.profileinfo.ProfileInfoContract;
import com.gallarel.powerwatch.main.profile.profileinfo.view.ProfileFragment;
import com.gallarel.powerwatch.main.profile.profileinfo.view.ProfileFragment_MembersInjector;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects ProfileFragment with a presenter from ProfileModule, drawing shared services from
 * AppComponent. No provider here caches its result, so every get() builds a new object.
 */
public final class DaggerProfileComponent implements ProfileComponent {
  private Provider<UserProfileService> getUserProfileServiceProvider;

  private Provider<ApiService> getApiServiceProvider;

  private Provider<Context> getContextProvider;

  private Provider<PhotoCreator> providePhotoCreatorProvider;

  private Provider<RxBus> getRxBusProvider;

  private Provider<WatchConnectionState> getWatchConnectionStateProvider;

  private Provider<ProfileInfoContract.ProfileUsersActions> provideProfilePresenterProvider;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private DaggerProfileComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getUserProfileServiceProvider = new UserProfileServiceProvider(builder.appComponent);
    this.getApiServiceProvider = new ApiServiceProvider(builder.appComponent);
    this.getContextProvider = new ContextProvider(builder.appComponent);
    this.providePhotoCreatorProvider =
        ProfileModule_ProvidePhotoCreatorFactory.create(builder.profileModule);
    this.getRxBusProvider = new RxBusProvider(builder.appComponent);
    this.getWatchConnectionStateProvider =
        new com_gallarel_powerwatch_AppComponent_getWatchConnectionState(builder.appComponent);
    this.provideProfilePresenterProvider =
        ProfileModule_ProvideProfilePresenterFactory.create(
            builder.profileModule,
            getUserProfileServiceProvider,
            getApiServiceProvider,
            getContextProvider,
            providePhotoCreatorProvider,
            getRxBusProvider,
            getWatchConnectionStateProvider);
    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(provideProfilePresenterProvider);
  }

  @Override
  public void inject(ProfileFragment fragment) {
    profileFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ProfileModule profileModule;

    private AppComponent appComponent;

    private Builder() {}

    public ProfileComponent build() {
      if (profileModule == null) {
        throw new IllegalStateException(ProfileModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileComponent(this);
    }

    public Builder profileModule(ProfileModule profileModule) {
      this.profileModule = Preconditions.checkNotNull(profileModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class UserProfileServiceProvider implements Provider<UserProfileService> {
    private final AppComponent appComponent;

    UserProfileServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserProfileService get() {
      return Preconditions.checkNotNull(
          appComponent.getUserProfileService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApiServiceProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    ApiServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getApiService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RxBusProvider implements Provider<RxBus> {
    private final AppComponent appComponent;

    RxBusProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(
          appComponent.getRxBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_gallarel_powerwatch_AppComponent_getWatchConnectionState
      implements Provider<WatchConnectionState> {
    private final AppComponent appComponent;

    com_gallarel_powerwatch_AppComponent_getWatchConnectionState(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WatchConnectionState get() {
      return Preconditions.checkNotNull(
          appComponent.getWatchConnectionState(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
