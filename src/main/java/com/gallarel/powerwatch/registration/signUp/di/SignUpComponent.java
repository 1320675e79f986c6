/*
 * Component that takes bindings from AppComponent plus SignUpModule and injects the sign-up
 * fragment, under SignUpScope.
 */
package com.gallarel.powerwatch.registration.signUp.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.registration.signUp.view.SignUpFragment;

import dagger.Component;

@SignUpScope
@Component(dependencies = AppComponent.class, modules = {SignUpModule.class})
public interface SignUpComponent {
    void inject(SignUpFragment fragment);
}
