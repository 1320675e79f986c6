/*
 * Drives the pairing screens end to end and checks where their results land. The first test
 * installs a StandInWatch with a serial, firmware version and battery level, then taps through the
 * model choice, the pair guide and a granted location request. It then reads the paired device
 * back from the local Realm and from the server's login answer. The second test denies the request
 * and expects the main screen to be started instead. answerPermission plays the permission
 * dialog's part once the guide has asked.
 */
package com.gallarel.powerwatch.pairing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.gallarel.powerwatch.AppHost;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.pairing.pairguide.PairGuideFragment;
import com.gallarel.powerwatch.pairing.pairing.view.PairingProcessFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import io.realm.Realm;
import standin.watch.StandInWatch;

public class PairingTest extends AppHost {

    @Test
    public void choosingTheXModelPairsTheWatchAndSavesItLocallyAndOnTheServer() throws Exception {
        signUpVerified("pair@example.com", "secret123");
        // The serial, version and battery given here are the values the server profile is checked
        // against below.
        new StandInWatch(true, "C0:FF:EE:00:00:08", "SN-X-8", "02.14.03", 87).install(mApp);
        Activity activity = launch(new Intent(mApp, PairingActivity.class));

        // Two taps on the right arrow move the model choice along before Next, and the saved model
        // id of "3" below depends on this count.
        activity.findViewById(R.id.right_nav).performClick();
        activity.findViewById(R.id.right_nav).performClick();
        activity.findViewById(R.id.navigation_forward_button).performClick();
        idleUntil(() -> shownFragment(activity) instanceof PairGuideFragment);
        answerPermission(activity, true);
        idleUntil(() -> shownFragment(activity) instanceof PairingProcessFragment);
        idleUntil(() -> activity.findViewById(R.id.pairing_result_image).getVisibility() == View.VISIBLE);
        // The green tick is how the result screen marks a successful pairing.
        assertEquals(R.mipmap.icon_tick_green, shadowOf(activity.findViewById(R.id.pairing_result_image).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation_forward_button).getVisibility());

        Device saved = Realm.getDefaultInstance().where(User.class).findFirst().getDefaultDevice();
        assertEquals("SN-X-8", saved.getSerialNo());
        assertEquals("3", saved.getModelId());
        // Logging in again returns the profile as the server holds it, so these checks cover the
        // upload and not only the local copy.
        Device onServer = mApp.appComponent.getUserProfileService().login("pair@example.com", "secret123", "android", "61", "en")
                .blockingGet().getDefaultDevice();
        assertEquals("SN-X-8", onServer.getSerialNo());
        assertEquals("02.14.03", onServer.getVersionNo());
        assertEquals(87, onServer.getBattery(), 0);
    }

    @Test
    public void aDeniedLocationPermissionLeavesThePairGuideForTheMainScreen() throws Exception {
        signUpVerified("denied@example.com", "secret123");
        Activity activity = launch(new Intent(mApp, PairingActivity.class));
        activity.findViewById(R.id.navigation_forward_button).performClick();
        idleUntil(() -> shownFragment(activity) instanceof PairGuideFragment);

        answerPermission(activity, false);
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // see the next one.
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Answers the location request the pair guide made, as the phone's permission dialog does.
     */
    private void answerPermission(Activity activity, boolean granted) throws InterruptedException {
        // The guide may ask for permission after the first idle, so this waits until the shadow
        // has recorded a request.
        idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        if (granted) {
            // Granting in the shadow application as well keeps later permission checks in
            // agreement with the result delivered below.
            shadowOf(mApp).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs what the result triggers, such as the fragment change,
        // before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
