/*
 * Declares the profile screen's injection graph: ProfileModule supplies the presenter and photo
 * creator, AppComponent supplies the shared services, and inject fills a ProfileFragment.
 */
package com.gallarel.powerwatch.main.profile.profileinfo.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.main.profile.profileinfo.view.ProfileFragment;

import dagger.Component;

/**
 * Needs both ProfileModule and AppComponent before build() succeeds.
 */
@ProfileScope
@Component(modules = ProfileModule.class, dependencies = AppComponent.class)
public interface ProfileComponent {

    void inject(ProfileFragment fragment);

}
