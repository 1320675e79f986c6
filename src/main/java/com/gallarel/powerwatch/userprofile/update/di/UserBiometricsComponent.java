package com.gallarel.powerwatch.userprofile.update.di;

import com.gallarel.powerwatch.AppComponent;
import com.gallarel.powerwatch.userprofile.update.view.UserBiometricsFragment;

import dagger.Component;

/**
 * Component class in charge of injecting dependencies into all the fragments and activities inside
 * the update biometrics package
 */
@UserBiometricsScope
@Component(dependencies = AppComponent.class, modules = UserBiometricsModule.class)
public interface UserBiometricsComponent {

    /**
     * Inject dependencies into a {@link UserBiometricsFragment}
     */
    void inject(UserBiometricsFragment fragment);
}
