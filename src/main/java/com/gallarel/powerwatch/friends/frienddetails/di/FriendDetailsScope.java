/*
 * Defines a scope annotation, kept at runtime, that the friend-details component and module carry.
 */
package com.gallarel.powerwatch.friends.frienddetails.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FriendDetailsScope {
}
