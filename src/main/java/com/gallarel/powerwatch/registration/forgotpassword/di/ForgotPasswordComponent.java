/*
 * Dagger component for the forgot-password screen that injects ForgotPasswordFragment, building
 * its presenter from ForgotPasswordModule and a UserProfileService supplied by AppComponent.
 */
package com.gallarel.powerwatch.registration.forgotpassword.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.registration.forgotpassword.view.ForgotPasswordFragment;

import dagger.Component;

@ForgotPasswordScope
@Component(dependencies = AppComponent.class, modules = ForgotPasswordModule.class)
public interface ForgotPasswordComponent {

    void inject(ForgotPasswordFragment forgotPasswordFragment);
}
