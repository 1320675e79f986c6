/*
 * Runtime-retained scope annotation grouping the repeat-alarms component and module under one
 * lifetime.
 */
package com.gallarel.powerwatch.alarms.days.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface RepeatAlarmsScope {
}
