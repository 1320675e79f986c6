/*
 * Runtime-retained scope annotation that marks the sign-up component and module.
 */
package com.gallarel.powerwatch.registration.signUp.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SignUpScope {
}
