/*
 * Declares the requests a child fragment can make of the screen that hosts it: moving to another
 * fragment or activity, showing or hiding tabs and the navigation buttons, restyling the
 * navigation area, turning swiping on or off, and passing values between fragments through a store
 * keyed by string.
 */
package com.gallarel.powerwatch.main.dashboard.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public interface ChildFragmentActions {
    void onGoToNextFragment(Fragment nextFragment);

    void goToNextActivity(Bundle extras);

    void onBackToPreviousFragment();

    void bringNavigationToFront();

    void hideTabs();

    void refreshTabs();

    void showTabs();

    /**
     * The text is marked non-null, so callers must not pass null.
     */
    void changeNextButtonText(@NonNull String text);

    /**
     * Together with put and remove below, this forms a small store that lets one fragment leave a
     * value for the next one under a string key.
     */
    boolean fragmentParameterExists(String params);

    void putFragmentParameter(String params, Object object);

    /**
     * Marked nullable, so callers must handle a null result, for example when no value is stored
     * under the key.
     */
    @Nullable
    Object removeFragmentParameter(String params);

    void showNextButton();

    void hideNextButton();

    void showBackButton();

    void hideBackButton();

    void setNavigationBackground(int resourceId);

    void setBackButtonBackground(int resourceId);

    void setBackground(int resourceId);

    void setTitleColor(int resourceId);

    void enableSwipe(boolean enable);

    void setScreenTitle(Integer resId);
}
