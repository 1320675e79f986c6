/*
 * Declares a FriendDetailsScope component that draws on AppComponent and FriendDetailsModule and
 * injects a FriendDetailsFragment.
 */
package com.gallarel.powerwatch.friends.frienddetails.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.friends.frienddetails.view.FriendDetailsFragment;

import dagger.Component;

@FriendDetailsScope
@Component(modules = FriendDetailsModule.class, dependencies = AppComponent.class)
public interface FriendDetailsComponent {
  void inject(FriendDetailsFragment dashboardFragment);
}
