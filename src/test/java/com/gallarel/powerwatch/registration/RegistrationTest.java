/*
 * Exercises registration and login through the real screens, against the test server sServer,
 * which also keeps the code or password it mails to each address. The helpers build on each other:
 * fillSignUp launches the app, opens sign-up, types name, e-mail and password and accepts the
 * terms, and signUpOnScreen submits that form and waits for validation. Each test then checks
 * three places: what the screen shows, the user stored in Realm (storedUser) and the user as the
 * server returns it on login (serverUser). Tests that need an existing account create it with
 * signUpVerified or the app's service, then log out so the app opens on the start screen.
 */
package com.gallarel.powerwatch.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.pairing.PairingActivity;
import com.gallarel.powerwatch.registration.forgotpassword.view.ForgotPasswordFragment;
import com.gallarel.powerwatch.registration.login.view.LoginFragment;
import com.gallarel.powerwatch.registration.regsuccess.RegistrationSuccessFragment;
import com.gallarel.powerwatch.registration.selectgender.view.SelectGenderFragment;
import com.gallarel.powerwatch.registration.signUp.view.SignUpFragment;
import com.gallarel.powerwatch.registration.start.view.StartFragment;
import com.gallarel.powerwatch.registration.termsandconditions.TermsAndConditionsFragment;
import com.gallarel.powerwatch.registration.validation.view.ValidationFragment;
import com.gallarel.powerwatch.userprofile.update.view.UserBiometricsFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class RegistrationTest extends AccountHost {

    /** The user as the server keeps it, read by logging in through the app's service. */
    private User serverUser(String email, String password) {
        // blockingGet waits on the service's single result, so a refused login throws here and
        // fails the test instead of returning a user.
        return service().login(email, password, "android", "61", "en").blockingGet();
    }

    /** From the start screen to the filled sign-up screen, terms accepted on the terms screen. */
    private Activity fillSignUp(String email, String password) throws Exception {
        Activity activity = launchApp();
        tap(activity, R.id.start_sign_up_button);
        idleUntil(() -> shownFragment(activity) instanceof SignUpFragment);
        type(activity, R.id.full_name_edit_text, "Ann Lee");
        type(activity, R.id.email_edit_text, email);
        type(activity, R.id.password_edit_text, password);
        // Tapping the terms row opens the terms screen, and ticking its check box there both
        // accepts the terms and returns to sign-up, which the next wait confirms.
        tap(activity, R.id.terms_and_conditions_layout);
        idleUntil(() -> shownFragment(activity) instanceof TermsAndConditionsFragment);
        tap(activity, R.id.terms_accept_check_box);
        idleUntil(() -> shownFragment(activity) instanceof SignUpFragment);
        return activity;
    }

    private Activity signUpOnScreen(String email, String password) throws Exception {
        Activity activity = fillSignUp(email, password);
        tap(activity, R.id.sign_up_button);
        // Reaching validation means the server accepted the sign-up and mailed a code.
        idleUntil(() -> shownFragment(activity) instanceof ValidationFragment);
        return activity;
    }

    @Test
    public void signUpWithTermsAcceptedMailsCodeAndOpensValidation() throws Exception {
        Activity activity = signUpOnScreen("ann@example.com", "secret1");
        assertNotNull(sServer.getMail("ann@example.com"));
        assertShows(activity, R.string.email_has_been_sent, "ann@example.com");
        // The user is stored locally as soon as sign-up succeeds, and stays unverified until the
        // code is confirmed.
        assertFalse(storedUser().isVerified());
    }

    @Test
    public void confirmWithTheMailedCodeAfterResendVerifiesTheUser() throws Exception {
        signUpOnScreen("bob@example.com", "secret1");
        String first = sServer.getMail("bob@example.com");
        // The app started again with the unconfirmed user opens on validation.
        Activity activity = launchApp();
        idleUntil(() -> shownFragment(activity) instanceof ValidationFragment);
        tap(activity, R.id.resend_button);
        assertShows(activity, R.string.resend_code_sent_message, "bob@example.com");
        String code = sServer.getMail("bob@example.com");
        // Resending must mail a fresh code, so the first mail differs from the one now kept for
        // the address.
        assertNotEquals(first, code);
        // Picks a code that cannot match the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        type(activity, R.id.code_edit_text, wrong);
        tap(activity, R.id.continue_button);
        // The error message includes the wrong code that was typed, passed as the string's
        // argument.
        assertShows(activity, R.string.email_confirm_error, wrong);
        type(activity, R.id.code_edit_text, code);
        tap(activity, R.id.continue_button);
        idleUntil(() -> shownFragment(activity) instanceof RegistrationSuccessFragment);
        // The validation screen's snackbars go with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the one-second advance the snackbar view must be gone from the hierarchy, so a
        // message left over from validation fails here.
        assertNull(activity.findViewById(R.id.snackbar_text));
        assertTrue(storedUser().isVerified());
        // Verification must reach the server too, not only the local copy.
        assertTrue(serverUser("bob@example.com", "secret1").isVerified());
    }

    @Test
    public void afterConfirmingGenderAgeWeightAndHeightAreSavedToTheUser() throws Exception {
        Activity activity = signUpOnScreen("cat@example.com", "secret1");
        type(activity, R.id.code_edit_text, sServer.getMail("cat@example.com"));
        tap(activity, R.id.continue_button);
        idleUntil(() -> shownFragment(activity) instanceof RegistrationSuccessFragment);
        tap(activity, R.id.continue_button);
        idleUntil(() -> shownFragment(activity) instanceof SelectGenderFragment);
        tap(activity, R.id.female_button);
        tap(activity, R.id.navigation_forward_button);
        idleUntil(() -> shownFragment(activity) instanceof UserBiometricsFragment);
        // Age opens at 18; 13 and below is refused and hides Next.
        for (int i = 0; i < 5; i++) {
            // Five taps from the opening 18 reach 13, which shows the age error.
            tap(activity, R.id.minus_button);
        }
        assertShows(activity, R.string.age_constraint_error);
        assertFalse(activity.findViewById(R.id.navigation_forward_button).isShown());
        // From 13, seventeen taps give 13 + 17 = 30, the age checked on the server below.
        for (int i = 0; i < 17; i++) {
            tap(activity, R.id.plus_button);
        }
        assertShows(activity, "30");
        tap(activity, R.id.navigation_forward_button);
        // Weight opens at 176 lb; four more pounds, left in pounds (180 lb = 82 kg).
        assertShows(activity, R.string.pounds_unit);
        // Each plus tap adds one pound in the unit shown just above.
        for (int i = 0; i < 4; i++) {
            tap(activity, R.id.plus_button);
        }
        tap(activity, R.id.navigation_forward_button);
        // Height opens at 5' 11" (71 in), switched to centimetres.
        assertShows(activity, "5' 11\"");
        // The converter shows 71 in as 180 cm, since 71 × 2.54 = 180.34 is shown whole.
        tap(activity, R.id.converter_button);
        assertShows(activity, "180");
        assertShows(activity, R.string.centimeters_unit);
        ConnectivityManager network = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the save is refused with the communication error and the screen
        // stays put; the saved network info is restored before the retry.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(activity, R.id.navigation_forward_button);
        assertShows(activity, R.string.server_comm_error);
        shadowOf(network).setActiveNetworkInfo(online);
        tap(activity, R.id.navigation_forward_button);
        // peekNextStartedActivity checks without consuming the intent, so getNextStartedActivity
        // below can still read it.
        idleUntil(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        assertEquals(PairingActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());

        User user = serverUser("cat@example.com", "secret1");
        // Compared lower-cased so the check holds whatever case the server stores the gender in.
        assertEquals("female", user.getGender().toLowerCase());
        assertEquals(30, user.getAge());
        // With true, weight and height come back in metric, 82 kg and 180 cm, and the metric unit
        // flag holds because centimetres were chosen last.
        assertEquals(82, user.getWeight(true), 0.01);
        assertEquals(180, user.getHeight(true), 0.01);
        assertTrue(user.getUnitInfo().isMetrics());
    }

    @Test
    public void loginTakesVerifiedUserToMainTabsAndUnverifiedToValidation() throws Exception {
        signUpVerified("dan@example.com", "secret1");
        // Eve is created through the service and never confirmed, so her account stays unverified;
        // the logout afterwards clears the stored session so the app opens on the start screen.
        service().signUp("eve@example.com", "Eve", "secret2", "", TimeZone.getDefault(), null, null, null, "android", "61").blockingGet();
        service().logout().blockingAwait();

        Activity activity = launchApp();
        tap(activity, R.id.start_login_button);
        idleUntil(() -> shownFragment(activity) instanceof LoginFragment);
        type(activity, R.id.email_edit_text, "eve@example.com");
        type(activity, R.id.password_edit_text, "secret2");
        tap(activity, R.id.login_button);
        idleUntil(() -> shownFragment(activity) instanceof ValidationFragment);
        // An unverified login lands on validation and shows the same code-sent message as sign-up.
        assertShows(activity, R.string.email_has_been_sent, "eve@example.com");

        // Back from validation returns to the login form, which is then reused for the verified
        // user.
        activity.onBackPressed();
        idleUntil(() -> shownFragment(activity) instanceof LoginFragment);
        type(activity, R.id.email_edit_text, "dan@example.com");
        type(activity, R.id.password_edit_text, "secret1");
        tap(activity, R.id.login_button);
        // A verified login finishes the registration activity, and followStartedActivities then
        // yields the screen it started, expected to be the main tabs.
        idleUntil(activity::isFinishing);
        assertTrue(followStartedActivities() instanceof MainActivity);
        // Requests after login carry the token the server gave (change password sends no token
        // field, so the server reads the header).
        service().changePassword(storedUser().getUserId(), "secret1", "secret9").blockingAwait();
        // Logging in with the new password proves the change reached the server.
        assertEquals("dan@example.com", serverUser("dan@example.com", "secret9").getEmail());
    }

    @Test
    public void forgottenPasswordIsResetToAMailedOneThatLogsIn() throws Exception {
        signUpVerified("fay@example.com", "secret1");
        service().logout().blockingAwait();
        Activity activity = launchApp();
        tap(activity, R.id.start_login_button);
        // tap waits for the link to exist, so no fragment wait is needed between these two taps.
        tap(activity, R.id.forgot_password_text);
        idleUntil(() -> shownFragment(activity) instanceof ForgotPasswordFragment);
        type(activity, R.id.email_edit_text, "fay@example.com");
        tap(activity, R.id.reset_pass_button);
        assertShows(activity, R.string.reset_password_sent);
        // The server mails the new password itself, which must differ from the old one and must
        // log in.
        String password = sServer.getMail("fay@example.com");
        assertNotEquals("secret1", password);
        assertEquals("fay@example.com", serverUser("fay@example.com", password).getEmail());

        // A result that comes after the user has gone back is dropped with the screen, and the
        // app does not crash.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions that escape on this thread are collected instead of ending the run, so a
        // crash from the late result becomes an assertion failure.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Held before going back, since the view is checked after its fragment has left.
        View progress = activity.findViewById(R.id.forgot_pass_progress);
        tap(activity, R.id.reset_pass_button);
        // Going back while the reset request is still in flight is the case under test.
        activity.onBackPressed();
        // The progress view turning GONE marks that the late result has been handled.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        // The previous handler is put back before asserting, so later code sees it unchanged.
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        // Compared with an empty list so that a failure prints the collected exceptions.
        assertEquals(new ArrayList<>(), crashes);
        assertTrue(shownFragment(activity) instanceof LoginFragment);
    }

    @Test
    public void facebookLoginCancelledBySignInLeavesStartScreenUsable() throws Exception {
        Activity activity = launchApp();
        tap(activity, R.id.start_facebook_button);
        // One idle lets any result of the tap arrive before the start screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof StartFragment);
        assertTrue(activity.findViewById(R.id.start_details).isShown());
        assertFalse(activity.findViewById(R.id.start_progress).isShown());
        // No stored user and no started activity show that the tap changed nothing.
        assertNull(storedUser());
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void signUpChecksStopBadInputBeforeTheServer() throws Exception {
        Activity activity = launchApp();
        tap(activity, R.id.start_sign_up_button);
        idleUntil(() -> shownFragment(activity) instanceof SignUpFragment);
        // Each tap shows only the first failing check, so the fields are filled one at a time:
        // name, e-mail, e-mail format, password length, then terms.
        tap(activity, R.id.sign_up_button);
        assertShows(activity, R.string.full_name_required);
        type(activity, R.id.full_name_edit_text, "Gus");
        tap(activity, R.id.sign_up_button);
        assertShows(activity, R.string.email_not_valid);
        // "gus@example" gets past the empty-field check but is still refused as not valid.
        type(activity, R.id.email_edit_text, "gus@example");
        type(activity, R.id.password_edit_text, "secret1");
        tap(activity, R.id.sign_up_button);
        assertShows(activity, R.string.email_not_valid);
        type(activity, R.id.email_edit_text, "gus@example.com");
        // Five characters are refused and six pass, so the length limit lies between them.
        type(activity, R.id.password_edit_text, "12345");
        tap(activity, R.id.sign_up_button);
        assertShows(activity, R.string.password_length_error);
        type(activity, R.id.password_edit_text, "123456");
        tap(activity, R.id.sign_up_button);
        assertShows(activity, R.string.terms_not_checked_error);
        assertTrue(shownFragment(activity) instanceof SignUpFragment);
        // No mail for the address shows that nothing reached the server.
        assertNull(sServer.getMail("gus@example.com"));
    }

    @Test
    public void serverRefusalsShowTheirMessages() throws Exception {
        signUpVerified("hal@example.com", "secret1");
        service().logout().blockingAwait();
        // A used e-mail sends the sign-up to login, which tells why.
        Activity activity = fillSignUp("hal@example.com", "secret2");
        tap(activity, R.id.sign_up_button);
        idleUntil(() -> shownFragment(activity) instanceof LoginFragment);
        assertShows(activity, R.string.email_user_error);
        // A wrong password at login.
        type(activity, R.id.email_edit_text, "hal@example.com");
        type(activity, R.id.password_edit_text, "secret2");
        tap(activity, R.id.login_button);
        assertShows(activity, R.string.login_error);
        // A refused login stores no user.
        assertNull(storedUser());
        // A reset for an address the server doesn't know.
        tap(activity, R.id.forgot_password_text);
        idleUntil(() -> shownFragment(activity) instanceof ForgotPasswordFragment);
        type(activity, R.id.email_edit_text, "nobody@example.com");
        tap(activity, R.id.reset_pass_button);
        assertShows(activity, R.string.reset_password_error);
        // A wrong confirmation code.
        Activity validation = signUpOnScreen("ivy@example.com", "secret1");
        // The same choice of a non-matching code as in the resend test, read from the mail just
        // sent to ivy.
        String wrong = sServer.getMail("ivy@example.com").equals("0000") ? "1111" : "0000";
        type(validation, R.id.code_edit_text, wrong);
        tap(validation, R.id.continue_button);
        assertShows(validation, R.string.email_confirm_error, wrong);
        // The stored user, now ivy, stays unverified after the refused code.
        assertFalse(storedUser().isVerified());
    }
}
