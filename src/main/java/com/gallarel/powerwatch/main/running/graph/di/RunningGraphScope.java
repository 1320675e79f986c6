/*
 * Runtime-retained scope annotation that ties the running graph component and module to one
 * lifetime.
 */
package com.gallarel.powerwatch.main.running.graph.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface RunningGraphScope {
}
