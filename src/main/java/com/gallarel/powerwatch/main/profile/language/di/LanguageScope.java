/*
 * Runtime-retained Dagger scope that marks LanguageComponent and LanguageModule as one
 * language-screen scope.
 */
package com.gallarel.powerwatch.main.profile.language.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LanguageScope {
}
