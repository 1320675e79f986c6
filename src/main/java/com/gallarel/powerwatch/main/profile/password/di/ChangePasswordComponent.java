/*
 * Dagger component that injects a ChangePasswordFragment from ChangePasswordModule, drawing the
 * services that module needs from the application-wide AppComponent.
 */
package com.gallarel.powerwatch.main.profile.password.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.profile.password.view.ChangePasswordFragment;

import dagger.Component;

@ChangePasswordScope
@Component(dependencies = AppComponent.class, modules = ChangePasswordModule.class)
public interface ChangePasswordComponent {
    void inject(ChangePasswordFragment fragment);
}
