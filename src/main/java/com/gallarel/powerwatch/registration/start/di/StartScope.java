/*
 * Runtime-retained scope annotation placed on StartComponent and StartModule.
 */
package com.gallarel.powerwatch.registration.start.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface StartScope {
}
