/*
 * Runtime-retained scope annotation marking the lifetime of the watch face component.
 */
package com.gallarel.powerwatch.watchface.di.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface WatchFaceScope {
}
