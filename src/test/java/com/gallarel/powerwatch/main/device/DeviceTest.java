/*
 * Drives the device screen end to end. Each test signs up a verified user and pairs a watch object
 * with a model. It then reaches the device screen through openDeviceScreen, which launches the
 * app, moves the pager to its third page and taps the device button. From there the tests check
 * the shown watch details, run a firmware update through to its completion notification, and
 * unpair the watch. Asynchronous steps are waited for with idleUntil, which polls UI or watch
 * state instead of sleeping for a fixed time.
 */
package com.gallarel.powerwatch.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.gallarel.powerwatch.AppHost;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.shared.model.WatchModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import standin.watch.StandInWatch;

public class DeviceTest extends AppHost {

    @Test
    public void theDeviceScreenShowsTheModelLastSyncVersionAndSerial() throws Exception {
        // The serial SN-21 and version 02.14.03 given to the watch here are what the details text
        // echoes later.
        pairWatch(signUpVerified("details@example.com", "secret123"), new StandInWatch(true, "C0:FF:EE:00:00:21", "SN-21", "02.14.03", 80),
                WatchModel.ModelType.MATRIX_POWERWATCH_X);
        // The last sync time is stored in the app data cache before the screen opens, so the
        // details text can include it. The expected text shows it as abbreviated month, day and
        // 24-hour time.
        mApp.appComponent.getAppDataCache().storeLastDeviceSyncDate(new GregorianCalendar(2026, Calendar.MARCH, 4, 15, 20).getTime());
        Activity activity = openDeviceScreen();

        assertEquals("MATRIX PowerWatch X", ((TextView) activity.findViewById(R.id.watch_name_text)).getText().toString());
        // The details are three lines joined by newlines: sync time, firmware version, then
        // serial.
        assertEquals("Synced: Mar 04 15:20\nVersion: 02.14.03\nSerial: SN-21",
                ((TextView) activity.findViewById(R.id.watch_details_text)).getText().toString());
    }

    @Test
    public void anUpdateStartedFromTheDeviceScreenEndsInTheSuccessNotificationWithTheNewVersionOnTheWatch() throws Exception {
        StandInWatch watch = new StandInWatch(true, "C0:FF:EE:00:00:22", "SN-22", "02.14.03", 80);
        // The server offers 02.15.00, which is later than the watch's 02.14.03, so the screen has
        // an update to offer.
        sServer.addFirmware(true, "en", "02.15.00", StandInWatch.firmwareImage("02.15.00", new byte[3000]));
        pairWatch(signUpVerified("ota@example.com", "secret123"), watch, WatchModel.ModelType.MATRIX_POWERWATCH_X);
        Activity activity = openDeviceScreen();
        TextView update = activity.findViewById(R.id.firmware_update_button);
        // The update label on the button marks that the screen has finished checking and found the
        // newer firmware; the click waits for it.
        idleUntil(() -> update.getText().toString().equals(activity.getString(R.string.update)));

        update.performClick();
        // The update continues in another activity, so followStartedActivities starts whatever the
        // app launched.
        idleUntil(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        followStartedActivities();
        NotificationManager notifications = mApp.getSystemService(NotificationManager.class);
        idleUntil(() -> {
            // The app's own NotificationManager class shares its simple name with the Android one
            // imported above, hence the fully qualified name for its OTA notification id.
            Notification shown = shadowOf(notifications).getNotification(com.gallarel.powerwatch.shared.alerts.NotificationManager.OTA_NOTIFICATION_ID);
            // A notification under that id is not enough on its own; its text must equal the
            // completion title.
            return shown != null && mApp.getString(R.string.update_main_title_complete).equals(shown.extras.getString(Notification.EXTRA_TEXT));
        });
        // The watch itself must now report the new version, not only the app announcing success.
        assertEquals("02.15.00", watch.getVersion());
    }

    @Test
    public void unpairingRemovesTheDeviceFromTheServerTheBondAndTheLink() throws Exception {
        StandInWatch watch = new StandInWatch(true, "C0:FF:EE:00:00:23", "SN-23", "02.14.03", 80);
        pairWatch(signUpVerified("unpair@example.com", "secret123"), watch, WatchModel.ModelType.MATRIX_POWERWATCH_X);
        Activity activity = openDeviceScreen();
        assertTrue(watch.isBonded());

        activity.findViewById(R.id.unpair_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The add device button showing marks that the screen has switched to its no-device state,
        // that is, the unpair finished.
        idleUntil(() -> activity.findViewById(R.id.add_device_button) != null
                && activity.findViewById(R.id.add_device_button).getVisibility() == View.VISIBLE);
        // After the unpair, the connection service must be stopped and the watch no longer bonded.
        assertFalse(mApp.appComponent.getWatchConnectionState().isServiceRunning());
        assertFalse(watch.isBonded());
        // A fresh login shows whether the server still holds a default device for the user; null
        // means it was removed.
        assertNull(mApp.appComponent.getUserProfileService().login("unpair@example.com", "secret123", "android", "61", "en")
                .blockingGet().getDefaultDevice());
    }

    /**
     * Opens the main screen, its profile tab and the device screen from there.
     */
    private Activity openDeviceScreen() throws Exception {
        Activity activity = launchApp();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling the main looper lays out the page change before the button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.device_button).performClick();
        // The screen counts as open once its details view exists; the further idle lets pending
        // main-thread work fill it in.
        idleUntil(() -> activity.findViewById(R.id.watch_details_text) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
