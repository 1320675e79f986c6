/*
 * Defines the two sides of the gender screen. SelectGenderScreen is what the presenter calls: show
 * a gender, open profile update. SelectGenderUserActions is what the view forwards: launch, next
 * with the chosen gender, destroy.
 */
package com.gallarel.powerwatch.registration.selectgender;

import com.gallarel.powerwatch.cloudservices.UserProfileService;

public interface SelectGenderContract {

    interface SelectGenderScreen {

        public void onSelectGender(UserProfileService.Gender gender);

        public void openProfileUpdateScreen();
    }

    interface SelectGenderUserActions {

        public void onScreenLaunched();

        public void onNextScreenClicked(UserProfileService.Gender gender);

        public void onScreenDestroyed();
    }
}
