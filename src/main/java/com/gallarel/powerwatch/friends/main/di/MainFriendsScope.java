/*
 * Runtime-retained scope annotation that marks MainFriendsModule and MainFriendsComponent as
 * sharing one lifetime.
 */
package com.gallarel.powerwatch.friends.main.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MainFriendsScope {
}
