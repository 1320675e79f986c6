/*
 * Tests the account settings reached from the profile tab: language change, password change, the
 * privacy and about web pages, logout, and a request made while offline. Each test signs up a
 * verified user and opens the profile through openProfile. openedProfile finds the
 * ProfileHolderFragment and keeps it in mHolder, and shownChild and tapInProfile work on that
 * holder's child fragment. A language change rebuilds the tabs, so openedProfile must run again
 * after it before shownChild or tapInProfile are used.
 */
package com.gallarel.powerwatch.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.main.profile.language.view.LanguageFragment;
import com.gallarel.powerwatch.main.profile.password.view.ChangePasswordFragment;
import com.gallarel.powerwatch.main.profile.profileinfo.view.ProfileFragment;
import com.gallarel.powerwatch.registration.AccountHost;
import com.gallarel.powerwatch.registration.RegistrationActivity;
import com.gallarel.powerwatch.shared.AppSharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountSettingsTest extends AccountHost {

    /**
     * Set by openedProfile and null until then; shownChild and tapInProfile both dereference it.
     */
    private ProfileHolderFragment mHolder;

    /** A verified user on the main screen's profile tab. */
    private Activity openProfile(String email) throws Exception {
        signUpVerified(email, "secret1");
        Activity activity = launchApp();
        // A verified user must land on the main activity, not on registration.
        assertTrue(activity instanceof MainActivity);
        openedProfile(activity);
        return activity;
    }

    private void openedProfile(Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Reset so that a holder from before a rebuild is not kept; if several holders are
        // attached, the last one in the list wins.
        mHolder = null;
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileHolderFragment) {
                mHolder = (ProfileHolderFragment) fragment;
            }
        }
        // The profile fragment shown as the holder's child marks the tab as ready.
        idleUntil(() -> shownChild() instanceof ProfileFragment);
    }

    private Fragment shownChild() {
        // Returns whichever child currently fills the holder's content container: the profile,
        // language, password or web page fragment.
        return mHolder.getChildFragmentManager().findFragmentById(R.id.profile_holder_content);
    }

    private void tapInProfile(int id) throws InterruptedException {
        // The views of a child that was just swapped in may not exist yet, so the click waits for
        // them.
        idleUntil(() -> mHolder.getView().findViewById(id) != null);
        mHolder.getView().findViewById(id).performClick();
    }

    @Test
    public void changedLanguageIsAppliedStoredAndSaved() throws Exception {
        Activity activity = openProfile("ann@example.com");
        tapInProfile(R.id.language_button);
        idleUntil(() -> shownChild() instanceof LanguageFragment);
        // Choosing German and pressing forward saves the choice and starts the main activity
        // again.
        tapInProfile(R.id.deutch_button);
        tapInProfile(R.id.navigation_forward_button);
        idleUntil(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off Robolectric's queue, so it is delivered by
        // hand below.
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The main activity is single-task: the intent comes back to it and its tabs are rebuilt.
        new Instrumentation().callActivityOnNewIntent(activity, intent);
        // The rebuild replaced the holder fragment, so it is looked up again.
        openedProfile(activity);
        // All three tabs must be back after the rebuild.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
        // The profile screen, built again, is in German.
        idleUntil(() -> mHolder.getView().findViewById(R.id.logout_button) != null);
        // The logout label now has to come from the German resources.
        assertEquals("Abmelden", ((TextView) mHolder.getView().findViewById(R.id.logout_button)).getText().toString());
        // The language is checked in four places: app preferences, the activity's configuration,
        // the locally stored user and the server profile.
        assertEquals("de", AppSharedPreferences.getAppLanguage(mApp));
        assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals("de", storedUser().getLanguage());
        assertEquals("de", serverProfile().getString("language"));
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldOne() throws Exception {
        Activity activity = openProfile("bob@example.com");
        tapInProfile(R.id.change_password_button);
        idleUntil(() -> shownChild() instanceof ChangePasswordFragment);
        // The first attempt uses a wrong current password and must show the mismatch error.
        type(activity, R.id.current_password_edit, "wrong99");
        type(activity, R.id.new_password_edit, "secret2");
        type(activity, R.id.new_password_retype_edit, "secret2");
        tapInProfile(R.id.save_pass_button);
        assertShows(activity, R.string.error_old_password_not_match);
        // The second attempt uses the right current password, with all three fields typed again.
        type(activity, R.id.current_password_edit, "secret1");
        type(activity, R.id.new_password_edit, "secret2");
        type(activity, R.id.new_password_retype_edit, "secret2");
        tapInProfile(R.id.save_pass_button);
        assertShows(activity, "Password successfuly changed");
        // Logging in with the new password proves the server stored it.
        assertEquals("bob@example.com", service().login("bob@example.com", "secret2", "android", "61", "en").blockingGet().getEmail());
    }

    @Test
    public void privacyAndAboutPagesOpenInTheWebView() throws Exception {
        openProfile("cat@example.com");
        tapInProfile(R.id.privacy_link_button);
        idleUntil(() -> shownChild() instanceof ProfileWebViewFragment);
        // The web view sits inside the shown child fragment, and its last loaded URL tells which
        // page was opened.
        WebView page = shownChild().getView().findViewById(R.id.matrix_info_web_view);
        assertEquals("https://www.wristapp.example/privacy-notice", shadowOf(page).getLastLoadedUrl());
        // Back returns to the profile child before the about page is opened.
        tapInProfile(R.id.navigation_back_button);
        idleUntil(() -> shownChild() instanceof ProfileFragment);
        tapInProfile(R.id.about_link_button);
        idleUntil(() -> shownChild() instanceof ProfileWebViewFragment);
        page = shownChild().getView().findViewById(R.id.matrix_info_web_view);
        assertEquals("https://www.wristapp.example/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void logoutForgetsTheUserAndOpensRegistration() throws Exception {
        Activity activity = openProfile("dan@example.com");
        tapInProfile(R.id.logout_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        // The main activity finishes and the locally stored user is gone by the time registration
        // is queued.
        assertTrue(activity.isFinishing());
        assertNull(storedUser());
        // followStartedActivities starts the queued intent and returns the resulting activity,
        // which must be registration.
        assertTrue(followStartedActivities() instanceof RegistrationActivity);
    }

    @Test
    public void requestWhileOfflineFailsAndTheScreenSaysSo() throws Exception {
        Activity activity = openProfile("eve@example.com");
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A direct service call first proves that requests now fail with the network error
        // message.
        assertEquals("NETWORK_UNAVAILABLE_ERROR", service().resetPassword("eve@example.com").blockingGet().getMessage());
        tapInProfile(R.id.language_button);
        idleUntil(() -> shownChild() instanceof LanguageFragment);
        tapInProfile(R.id.francais_button);
        tapInProfile(R.id.navigation_forward_button);
        // Saving the French choice fails, and the screen shows the no-connection message.
        assertShows(activity, R.string.no_internet_connection);
        // The server's language is unchanged by the failed save.
        assertEquals("en", serverProfile().getString("language"));
    }
}
