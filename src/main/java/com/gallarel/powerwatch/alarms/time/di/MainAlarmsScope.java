/*
 * Declares a runtime-retained scope annotation that marks the alarm-time module and component as
 * sharing one lifetime.
 */
package com.gallarel.powerwatch.alarms.time.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MainAlarmsScope {
}
