/*
 * Runtime-retained scope annotation placed on DeviceComponent and DeviceModule.
 */
package com.gallarel.powerwatch.main.device.di.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DeviceScope {
}
