/*
 * Declares the friends-list injector, combining AppComponent's bindings with FriendsListModule to
 * fill a FriendsListFragment's injected members.
 */
package com.gallarel.powerwatch.friends.friendslist.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.friends.friendslist.view.FriendsListFragment;

import dagger.Component;

@FriendsListScope
@Component(dependencies = AppComponent.class, modules = FriendsListModule.class)
public interface FriendsListComponent {
    void inject(FriendsListFragment fragment);
}
