/*
 * Dagger scope annotation, retained at runtime, that marks the forgot-password component and
 * module.
 */
package com.gallarel.powerwatch.registration.forgotpassword.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ForgotPasswordScope {
}
