package com.gallarel.powerwatch.main;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gallarel.powerwatch.AppHost;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.models.User;

import java.util.TimeZone;

import standin.watch.StandInWatch;

/**
 * The main tabs' tests: a verified user whose watch data reached the cloud stand-in as a sync
 * uploads it, and the tabs launched on it.
 */
public abstract class MainTabsHost extends AppHost {

    protected User mUser;
    protected long mDeviceId;

    /**
     * Signs up a verified user and adds a watch for the user through the app's own services.
     */
    protected User signUpWithWatch(String email) {
        mUser = signUpVerified(email, "secret1");
        mDeviceId = mApp.appComponent.getApiService().addDevice(mUser.getUserId(), "SN" + email.hashCode(), "AA:BB:CC:DD:EE:FF",
                TimeZone.getDefault(), 3, StandInWatch.X_NAME, "02.14.00", "90").blockingGet().getId();
        return mUser;
    }

    /**
     * Uploads one sync made daysAgo days back, as the dashboard does after a sync: the watch's
     * display totals on an activity record, the sleep minutes on a sleep record, and the runs
     * ("metres,steps,calories,power,seconds,start,stop" joined by '|').
     */
    protected void upload(int daysAgo, int steps, int metres, int calories, int sleepMinutes, String runs) {
        String totals = steps + "," + metres + "," + calories;
        String activity = "10,8,1,0,80,3.6,0," + totals + "|0,0,0," + sleepMinutes + ",60,3.6,2," + totals;
        ApiService api = mApp.appComponent.getApiService();
        api.addActivityLog(mUser.getUserId(), mDeviceId, activity, runs,
                Utilities.formatTime(System.currentTimeMillis() - daysAgo * 86_400_000L)).blockingAwait();
    }

    /** Launches the app and waits for the dashboard to show today's steps. */
    protected Activity launchMain(String todaySteps) throws Exception {
        Activity activity = launchApp();
        idleUntil(() -> todaySteps.equals(text(activity.findViewById(R.id.center_steps_view), R.id.main_value)));
        return activity;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
