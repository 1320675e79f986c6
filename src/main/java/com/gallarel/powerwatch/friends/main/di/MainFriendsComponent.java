/*
 * Declares a scoped component that takes shared services from AppComponent and screen objects from
 * MainFriendsModule, and injects MainFriendsFragment.
 */
package com.gallarel.powerwatch.friends.main.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.friends.main.view.MainFriendsFragment;

import dagger.Component;

@MainFriendsScope
@Component(
    modules = MainFriendsModule.class,
    dependencies = AppComponent.class)
public interface MainFriendsComponent {
  void inject(MainFriendsFragment mainFriendsFragment);
}
