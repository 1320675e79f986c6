/*
 * Checks that the notification switches are saved and written to the watch. DeviceHost opens the
 * device screen for a paired watch kept in mWatch, and tap presses a switch. Each step waits for
 * the watch's notification mask to reach its expected value. The server's device record and the
 * app's alert storage are checked afterwards.
 */
package com.gallarel.powerwatch.main.profile.alertscontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.device.DeviceHost;
import com.gallarel.powerwatch.main.profile.alertscontroller.view.AlertsControllerFragment;
import com.gallarel.powerwatch.shared.alerts.AlertsConstants;

import org.junit.Test;

public class AlertsControllerTest extends DeviceHost {

    @Test
    public void switchesAreSavedAndWrittenToTheWatch() throws Exception {
        openDeviceScreen("alerts@example.com");
        tap(R.id.notifications_button);
        idleUntil(() -> shownChild() instanceof AlertsControllerFragment);
        // With every switch off, the mask starts at 0.
        idleUntil(() -> mWatch.getNotificationMask() == 0);
        assertTrue(mWatch.isAncsEnabled());

        tap(R.id.calls_toggle);
        // The expected masks go 0, 8, 9, 1. Calls and activity goals each change their own part of
        // the mask, and turning calls off leaves the goals part in place.
        idleUntil(() -> mWatch.getNotificationMask() == 8);
        tap(R.id.activity_goals_toggle);
        idleUntil(() -> mWatch.getNotificationMask() == 9);
        tap(R.id.calls_toggle);
        idleUntil(() -> mWatch.getNotificationMask() == 1);
        assertEquals(0, serverDevice().getInt("call_notification_check"));
        assertEquals(1, serverDevice().getInt("activity_goal_notification_check"));

        tap(R.id.wapp_toggle);
        // This app switch is read back from local alert storage.
        assertFalse(mApp.appComponent.getAlertsStorage().isAppNotificationEnabled(mApp, AlertsConstants.WHATSAPP));
    }
}
