/*
 * Custom javax.inject scope annotation, kept at runtime, for OTA process bindings.
 */
package com.gallarel.powerwatch.ota.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface OTAProcessScope {
}
