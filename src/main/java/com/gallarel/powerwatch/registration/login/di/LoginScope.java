/*
 * Scope annotation for the login component; runtime retention keeps it readable by reflection.
 */
package com.gallarel.powerwatch.registration.login.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LoginScope {
}
