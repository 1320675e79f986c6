/*
 * Tests what the app does at start for a signed-in user. A saved language becomes both the default
 * locale and the resource configuration, and the app version reaches the server. When the server
 * no longer accepts the stored token, the next request logs the user out and opens registration.
 */
package com.gallarel.powerwatch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.Utils;
import com.gallarel.powerwatch.registration.AccountHost;
import com.gallarel.powerwatch.registration.RegistrationActivity;
import com.gallarel.powerwatch.shared.AppSharedPreferences;

import org.junit.Test;

import java.util.Locale;

import standin.cloud.CloudServer;

public class SessionTest extends AccountHost {

    @Test
    public void savedLanguageIsAppliedAndAppVersionReportedAtStart() throws Exception {
        signUpVerified("ann@example.com", "secret1");
        AppSharedPreferences.saveAppLanguage(Locale.FRENCH, mApp);
        Locale before = Locale.getDefault();
        try {
            Activity activity = launchApp();
            assertTrue(activity instanceof MainActivity);
            // Waits until the server has recorded, for this user, the same version the app
            // reports.
            idleUntil(() -> Utils.getAppVersion().equals(sServer.getAppVersion("ann@example.com")));
            assertEquals("fr", Locale.getDefault().getLanguage());
            assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
            assertEquals("Amis", ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).getText().toString());
        } finally {
            // Restores the JVM-wide default locale so that later tests do not run in French.
            Locale.setDefault(before);
        }
    }

    @Test
    public void tokenTheServerNoLongerKnowsLogsTheUserOut() throws Exception {
        signUpVerified("bob@example.com", "secret1");
        Activity activity = launchApp();
        assertTrue(activity instanceof MainActivity);
        // Waits for the isUpdate flag to clear before the server is restarted.
        idleUntil(() -> !AppSharedPreferences.isUpdate(mApp));
        // A restarted server has forgotten every token it gave; the next request is refused.
        int port = sServer.getPort();
        sServer.stop();
        // The server restarts on the same port, so the app still reaches it.
        sServer = CloudServer.start(port);
        activity.findViewById(R.id.us_units_button).performClick();
        idleUntil(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        // Logout clears the stored user and finishes MainActivity before registration starts.
        assertNull(storedUser());
        assertTrue(followStartedActivities() instanceof RegistrationActivity);
    }
}
