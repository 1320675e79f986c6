/*
 * Scope annotation for objects tied to one select-model component, retained at runtime.
 */
package com.gallarel.powerwatch.pairing.selectmodel.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SelectModelScope {}
