package com.gallarel.powerwatch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.gallarel.powerwatch.ble.syncing.model.WatchInitInfo;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.models.Device;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.shared.model.WatchModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.cloud.CloudServer;
import standin.watch.StandInWatch;

/**
 * The host's part for the start and the tests: the cloud stand-in on 127.0.0.1 with the base-URL
 * setting pointing at it, a phone with Bluetooth on and its own id, the real App that Robolectric
 * creates, and activities launched as a phone launches them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected static CloudServer sServer;
    protected App mApp;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = CloudServer.start(0);
        System.setProperty("powerwatch.baseUrl", sServer.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void setUpPhone() {
        mApp = (App) RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17ca11b0a7f00d");
    }

    /**
     * The app's connection service is a process-wide singleton, and the process outlives the
     * test: it is stopped as the app stops it.
     */
    @After
    public void stopConnectionService() {
        mApp.appComponent.getWatchConnectionState().destroy(mApp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches the app from the launcher entry of its manifest.
     */
    protected Activity launchApp() throws Exception {
        return launch(mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()));
    }

    /**
     * Launches the intent's activity, then each activity of the app that it starts in turn, and
     * returns the last one. Intents for the system's screens are left unanswered.
     */
    protected Activity launch(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            ResolveInfo target = mApp.getPackageManager().resolveActivity(intent, 0);
            if (target == null || !mApp.getPackageName().equals(target.activityInfo.packageName)) {
                System.out.println("Left to the system: " + intent);
            } else {
                activity = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            intent = shadowOf(mApp).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * The app's activities started since the last call are launched, and the last one returned.
     */
    protected Activity followStartedActivities() throws Exception {
        return launch(shadowOf(mApp).getNextStartedActivity());
    }

    /**
     * Runs the main looper, moving its clock on, while the app's background threads (network,
     * Bluetooth) work, until the condition holds; fails after thirty seconds.
     */
    protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * The fragment on top of the activity's fragments that is shown now.
     */
    protected static Fragment shownFragment(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /**
     * Signs up through the app's own service and confirms with the code the server mailed, so the
     * app holds a verified, logged-in user.
     */
    protected User signUpVerified(String email, String password) {
        UserProfileService service = mApp.appComponent.getUserProfileService();
        User user = service.signUp(email, "Ann", password, "", TimeZone.getDefault(), null, null, null, "android", "61").blockingGet();
        service.confirmMail(user.getUserId(), sServer.getMail(email)).blockingGet();
        return user;
    }

    /**
     * Pairs the watch as the pairing screen does (the app's pairing manager, then the device saved
     * on the server and locally), and connects the app to it as the user's default device.
     */
    protected Device pairWatch(User user, StandInWatch watch, WatchModel.ModelType model) throws InterruptedException {
        // The App's Bluetooth state, off when it was created, is handled first, or it stops the link.
        shadowOf(Looper.getMainLooper()).idle();
        watch.install(mApp);
        WatchConnectionState connection = mApp.appComponent.getWatchConnectionState();
        connection.init(mApp, null);
        List<WatchInitInfo> info = new ArrayList<>();
        mApp.appComponent.getPairingManager().performPairing(mApp, user).first().subscribe(info::add);
        idleUntil(() -> !info.isEmpty());
        String uuid = Utils.getPhoneWatchUUID(mApp, connection.getBluetoothDevice().getAddress());
        connection.destroy(mApp);
        idleUntil(() -> !connection.isServiceRunning());
        WatchModel watchModel = WatchModel.getWatchByType(model);
        Device device = mApp.appComponent.getApiService().addDevice(user.getUserId(), info.get(0).getSerial(),
                uuid, TimeZone.getDefault(), watchModel.getWatchID(), watchModel.getName(), info.get(0).getVersion(),
                info.get(0).getBattery()).blockingGet();
        connection.init(mApp, device.copy());
        idleUntil(connection::isConnected);
        return device;
    }
}
