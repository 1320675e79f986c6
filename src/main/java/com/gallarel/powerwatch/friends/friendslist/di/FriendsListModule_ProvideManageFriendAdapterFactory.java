/*
 * Produces a ManageFriendAdapter on each get() by reading the Context provider and calling the
 * module's provideManageFriendAdapter. A null result is rejected with NullPointerException.
 */
package com.gallarel.powerwatch.friends.friendslist.di;

import android.content.Context;

import com.gallarel.powerwatch.friends.friendslist.ManageFriendAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendsListModule_ProvideManageFriendAdapterFactory
    implements Factory<ManageFriendAdapter> {
  private final FriendsListModule module;

  private final Provider<Context> contextProvider;

  public FriendsListModule_ProvideManageFriendAdapterFactory(
      FriendsListModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ManageFriendAdapter get() {
    return Preconditions.checkNotNull(
        module.provideManageFriendAdapter(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component; equivalent to the constructor.
   */
  public static Factory<ManageFriendAdapter> create(
      FriendsListModule module, Provider<Context> contextProvider) {
    return new FriendsListModule_ProvideManageFriendAdapterFactory(module, contextProvider);
  }

  /** Proxies {@link FriendsListModule#provideManageFriendAdapter(Context)}. */
  public static ManageFriendAdapter proxyProvideManageFriendAdapter(
      FriendsListModule instance, Context context) {
    // Unlike get(), this returns the result without a null check, and the Context is passed
    // straight in rather than taken from a provider.
    return instance.provideManageFriendAdapter(context);
  }
}
