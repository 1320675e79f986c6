/*
 * Sets LogoutFragment's user profile service field from a Provider, either through a
 * MembersInjector instance or through the static helper. It writes the package-private field
 * directly, so it has to live in LogoutFragment's package.
 */
package com.gallarel.powerwatch.pairing.logout;

import com.gallarel.powerwatch.cloudservices.UserProfileService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutFragment_MembersInjector
    implements MembersInjector<LogoutFragment> {
  private final Provider<UserProfileService> mUserProfileServiceProvider;

  public LogoutFragment_MembersInjector(
      Provider<UserProfileService> mUserProfileServiceProvider) {
    this.mUserProfileServiceProvider = mUserProfileServiceProvider;
  }

  @Override
  public void injectMembers(LogoutFragment instance) {
    // Rejects a null fragment up front with an explanatory message instead of failing on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserProfileService = mUserProfileServiceProvider.get();
  }

  public static MembersInjector<LogoutFragment> create(
      Provider<UserProfileService> mUserProfileServiceProvider) {
    return new LogoutFragment_MembersInjector(mUserProfileServiceProvider);
  }

  /**
   * Does the same assignment as injectMembers but without the null check, so a null instance fails
   * with a plain NullPointerException.
   */
  public static void injectMUserProfileService(
      LogoutFragment instance, Provider<UserProfileService> mUserProfileServiceProvider) {
    instance.mUserProfileService = mUserProfileServiceProvider.get();
  }
}
