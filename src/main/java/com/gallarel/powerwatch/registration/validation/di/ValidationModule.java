/*
 * Supplies the validation presenter, binding it to the screen given at construction and to the
 * user profile service taken from the parent component.
 */
package com.gallarel.powerwatch.registration.validation.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.validation.ValidationContract;
import com.gallarel.powerwatch.registration.validation.presenter.ValidationPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class ValidationModule {
    @NonNull
    private ValidationContract.ValidationScreen mScreen;

    public ValidationModule(@NonNull ValidationContract.ValidationScreen screen) {
        mScreen = screen;
    }

    /**
     * This method has no scope annotation, so every request builds a new ValidationPresenter for
     * the same screen.
     */
    @Provides
    public ValidationContract.ValidationUserActions provideSignUpPresenter(UserProfileService userProfileService) {
        return new ValidationPresenter(mScreen, userProfileService);
    }
}
