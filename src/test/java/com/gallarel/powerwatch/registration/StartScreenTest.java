/*
 * Checks that a fresh launch opens the registration activity on its start screen, and that the
 * sign-up and login buttons each open their fragment, with back returning from sign-up to the
 * start screen.
 */
package com.gallarel.powerwatch.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gallarel.powerwatch.AppHost;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.registration.login.view.LoginFragment;
import com.gallarel.powerwatch.registration.signUp.view.SignUpFragment;
import com.gallarel.powerwatch.registration.start.view.StartFragment;

import org.junit.Test;

public class StartScreenTest extends AppHost {

    @Test
    public void freshStartLandsOnStartScreenWhoseButtonsOpenSignUpAndLogin() throws Exception {
        Activity activity = launchApp();
        assertEquals(RegistrationActivity.class, activity.getClass());
        assertTrue(shownFragment(activity) instanceof StartFragment);

        // performClick is called directly because the buttons are already shown, and the waits
        // cover the fragment transactions.
        activity.findViewById(R.id.start_sign_up_button).performClick();
        idleUntil(() -> shownFragment(activity) instanceof SignUpFragment);
        activity.onBackPressed();
        idleUntil(() -> shownFragment(activity) instanceof StartFragment);

        activity.findViewById(R.id.start_login_button).performClick();
        idleUntil(() -> shownFragment(activity) instanceof LoginFragment);
    }
}
