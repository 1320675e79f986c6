package com.gallarel.powerwatch.main.device;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.MainActivity;
import com.gallarel.powerwatch.main.device.view.DeviceFragment;
import com.gallarel.powerwatch.main.profile.ProfileHolderFragment;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.registration.AccountHost;
import com.gallarel.powerwatch.shared.alerts.PowerWatchAlertsService;
import com.gallarel.powerwatch.shared.model.WatchModel;

import org.json.JSONObject;
import org.junit.Before;

import java.lang.reflect.Field;

import standin.watch.StandInWatch;

/**
 * The watch feature tests' part: a verified user who has let the app read notifications, with a
 * paired, connected X watch, on the device screen of the profile tab; and the watch as the
 * server keeps it.
 */
public abstract class DeviceHost extends AccountHost {

    protected StandInWatch mWatch;
    protected ProfileHolderFragment mHolder;

    @Before
    public void forgetLocalReceivers() throws Exception {
        // One LocalBroadcastManager serves the process: the receivers of an earlier test's App go.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected void pairWatchX(String email) throws Exception {
        Settings.Secure.putString(mApp.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(mApp, PowerWatchAlertsService.class).flattenToString());
        User user = signUpVerified(email, "secret1");
        mWatch = new StandInWatch(true, "C0:FF:EE:00:00:02", "SN-0002", "02.14.03", 90);
        pairWatch(user, mWatch, WatchModel.ModelType.MATRIX_POWERWATCH_X);
    }

    protected void openDeviceScreen(String email) throws Exception {
        pairWatchX(email);
        Activity activity = launchApp();
        assertTrue(activity instanceof MainActivity);
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileHolderFragment) {
                mHolder = (ProfileHolderFragment) fragment;
            }
        }
        tap(R.id.device_button);
        idleUntil(() -> shownChild() instanceof DeviceFragment);
    }

    protected Fragment shownChild() {
        return mHolder.getChildFragmentManager().findFragmentById(R.id.profile_holder_content);
    }

    protected void tap(int id) throws InterruptedException {
        idleUntil(() -> mHolder.getView() != null && mHolder.getView().findViewById(id) != null);
        mHolder.getView().findViewById(id).performClick();
    }

    /** The user's watch as the server keeps it. */
    protected static JSONObject serverDevice() throws Exception {
        return serverProfile().getJSONArray("device_list").getJSONObject(0);
    }
}
