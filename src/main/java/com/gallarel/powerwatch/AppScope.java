/*
 * Runtime-retained Dagger scope annotation placed on `AppComponent` and `AppModule`.
 */
package com.gallarel.powerwatch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AppScope {
}
