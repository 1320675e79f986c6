package com.gallarel.powerwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.cloud.CloudServer;
import standin.watch.StandInWatch;

/**
 * Starts the app in its host, as a phone does: the cloud stand-in server on 127.0.0.1 with the
 * base-URL setting pointing at it, Bluetooth on with the stand-in watch beside the phone, the real
 * App (Robolectric creates it), then the launcher
 * activity of the manifest and each activity it starts. Prints the activity and fragments shown
 * and draws the screen into target/start.png. Not part of the test run:
 * {@code mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static CloudServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = CloudServer.start(0);
        System.setProperty("powerwatch.baseUrl", sServer.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone with Bluetooth on, its own id, and the watch beside it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a17ca11b0a7f00d");
        new StandInWatch(true, "C0:FF:EE:00:00:01", "SN-0001", "02.14.03", 90).install(app);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                System.out.println("Left to the system: " + intent);
            } else {
                activity = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Activity: " + activity.getClass().getName());
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            System.out.println("Fragment: " + fragment.getClass().getName() + (fragment.isVisible() ? "" : " (hidden)"));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
