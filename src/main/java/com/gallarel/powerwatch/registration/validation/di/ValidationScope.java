/*
 * Marks bindings that live as long as one ValidationComponent instance.
 */
package com.gallarel.powerwatch.registration.validation.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidationScope {}
