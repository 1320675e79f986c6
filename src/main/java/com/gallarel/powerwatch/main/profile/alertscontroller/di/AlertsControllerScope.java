/*
 * Scope annotation for the alerts controller component, kept at runtime and visible only inside
 * this package.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface AlertsControllerScope {
}
