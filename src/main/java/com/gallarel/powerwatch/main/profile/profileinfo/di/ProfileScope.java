/*
 * Scope annotation that ties bindings to one ProfileComponent instance, retained at runtime.
 */
package com.gallarel.powerwatch.main.profile.profileinfo.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ProfileScope {}
