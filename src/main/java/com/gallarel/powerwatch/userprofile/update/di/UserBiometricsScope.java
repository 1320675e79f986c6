package com.gallarel.powerwatch.userprofile.update.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope annotation for the user biometrics component.
 */
@Scope @Retention(RetentionPolicy.RUNTIME)
public @interface UserBiometricsScope {
}
