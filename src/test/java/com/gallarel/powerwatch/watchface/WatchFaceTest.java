/*
 * Drives the watch face screen: the test opens it from the device screen, steps right twice and
 * confirms. It then waits until the watch holds the SPLIT face's ordinal and checks that the
 * screen is finishing.
 */
package com.gallarel.powerwatch.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.device.DeviceHost;

import org.junit.Test;

public class WatchFaceTest extends DeviceHost {

    @Test
    public void chosenFaceIsWrittenToTheWatch() throws Exception {
        openDeviceScreen("face@example.com");
        tap(R.id.watch_face_button);
        Activity faces = followStartedActivities();
        assertTrue(faces instanceof WatchFaceActivity);
        faces.findViewById(R.id.right_nav).performClick();
        faces.findViewById(R.id.right_nav).performClick();
        // Two right steps must leave the label showing item "03"; the confirm step below expects
        // that item to be the SPLIT face.
        assertEquals(faces.getString(R.string.watch_face_item, "03"), ((TextView) faces.findViewById(R.id.watch_face_text)).getText());
        faces.findViewById(R.id.navigation_forward_button).performClick();
        // The test compares against the enum's ordinal, so reordering WATCH_FACES changes what the
        // watch is expected to receive.
        idleUntil(() -> mWatch.getWatchFace() == WatchFaceCommunicator.WATCH_FACES.SPLIT.ordinal());
        assertTrue(faces.isFinishing());
    }
}
