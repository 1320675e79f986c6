/*
 * Presenter for the gender step: when the user moves on, it saves the chosen gender through the
 * user profile service and then asks the screen, if it still exists, to open the profile update
 * step. A Realm instance is opened at construction and closed in onScreenDestroyed.
 */
package com.gallarel.powerwatch.registration.selectgender.presenter;

import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.registration.selectgender.SelectGenderContract;

import io.realm.Realm;

import java.lang.ref.WeakReference;

public class SelectGenderPresenter implements SelectGenderContract.SelectGenderUserActions {
    /**
     * Held weakly so the presenter does not keep a destroyed screen alive, which means get() may
     * return null.
     */
    private WeakReference<SelectGenderContract.SelectGenderScreen> mScreen;
    private UserProfileService mUserProfileService;
    private Realm mRealm;

    public SelectGenderPresenter(SelectGenderContract.SelectGenderScreen screen, UserProfileService userProfileService) {
        mUserProfileService = userProfileService;
        mScreen = new WeakReference<>(screen);
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void onScreenLaunched() {
    }

    @Override
    public void onScreenDestroyed() {
        mRealm.close();
    }

    @Override
    public void onNextScreenClicked(UserProfileService.Gender selectedGender) {
        // The gender is saved first, so it is stored even when the screen is already gone and no
        // navigation follows.
        mUserProfileService.setGender(selectedGender);
        SelectGenderContract.SelectGenderScreen temp = mScreen.get();
        if (temp != null) {
            temp.openProfileUpdateScreen();
        }
    }
}
