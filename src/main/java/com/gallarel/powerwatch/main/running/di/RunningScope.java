/*
 * Runtime-retained scope annotation that tags the running component and its module.
 */
package com.gallarel.powerwatch.main.running.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface RunningScope {
}
