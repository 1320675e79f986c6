/*
 * Scope annotation for the pairing process component and module, retained at runtime.
 */
package com.gallarel.powerwatch.pairing.pairing.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PairingProcessScope {
}
