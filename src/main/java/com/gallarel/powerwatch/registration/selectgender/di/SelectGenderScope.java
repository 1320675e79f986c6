/*
 * Scope annotation for the select-gender component's lifetime; RUNTIME retention keeps it readable
 * through reflection.
 */
package com.gallarel.powerwatch.registration.selectgender.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SelectGenderScope {
}
