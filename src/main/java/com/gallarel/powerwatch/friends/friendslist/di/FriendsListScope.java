/*
 * Marks components and modules sharing one friends-list lifetime as a Dagger scope.
 */
package com.gallarel.powerwatch.friends.friendslist.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FriendsListScope {
}
