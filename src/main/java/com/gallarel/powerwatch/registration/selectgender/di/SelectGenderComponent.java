/*
 * Declares the component that injects SelectGenderFragment. It takes shared services such as
 * UserProfileService from AppComponent, gets the presenter from SelectGenderModule, and is tagged
 * with SelectGenderScope.
 */
package com.gallarel.powerwatch.registration.selectgender.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.registration.selectgender.view.SelectGenderFragment;

import dagger.Component;

@SelectGenderScope
@Component(dependencies = {AppComponent.class}, modules = {SelectGenderModule.class})
public interface SelectGenderComponent {
    void inject(SelectGenderFragment selectGenderFragment);
}
