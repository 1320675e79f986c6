/*
 * Scope annotation applied to the change-password component and module, kept at runtime by its
 * retention policy.
 */
package com.gallarel.powerwatch.main.profile.password.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ChangePasswordScope {
}
