/*
 * Builds the login screen's object graph under LoginScope, taking shared services from
 * AppComponent and the presenter from LoginModule, and injects it into LoginFragment.
 */
package com.gallarel.powerwatch.registration.login.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.registration.login.view.LoginFragment;

import dagger.Component;

@LoginScope
@Component(dependencies = AppComponent.class, modules = LoginModule.class)
public interface LoginComponent {

    void inject(LoginFragment loginFragment);
}
