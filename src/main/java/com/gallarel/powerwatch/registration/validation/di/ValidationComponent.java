/*
 * Declares the validation screen's component, which takes the user profile service from
 * AppComponent and the presenter binding from ValidationModule.
 */
package com.gallarel.powerwatch.registration.validation.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.registration.validation.view.ValidationFragment;

import dagger.Component;

@ValidationScope
@Component(dependencies = AppComponent.class, modules = ValidationModule.class)
public interface ValidationComponent {
    void inject(ValidationFragment validationFragment);
}
