/*
 * Drives the dashboard's pull-to-refresh sync. With a paired watch holding today's totals, an
 * activity, a sleep and a run, one swipe reads the logs, uploads them and shows today's steps. A
 * second swipe within five minutes is refused. With no connected watch, the swipe reports that
 * instead. swipeDown sends the drag gesture and then calls the layout's listener directly.
 */
package com.gallarel.powerwatch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gallarel.powerwatch.AppHost;
import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.model.WatchModel;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.TimeZone;

import standin.watch.StandInWatch;

public class SyncTest extends AppHost {

    @Test
    public void swipingDownReadsTheWatchLogsUploadsThemAndShowsTodaysSteps() throws Exception {
        StandInWatch watch = new StandInWatch(true, "C0:FF:EE:00:00:10", "SN-10", "02.14.03", 75);
        // Seconds since the epoch, so the run can start 30 minutes before now and end 10 minutes
        // before now.
        long now = System.currentTimeMillis() / 1000;
        // Today's 4321 steps are what the dashboard must show, grouped as 4,321, once the sync
        // finishes.
        watch.setToday(4321, 3100, 210);
        watch.addActivity(300, 120, 310, 95, 21, 150);
        watch.addSleep(55, 4, 150, 2);
        watch.addRun((int) now - 1800, (int) now - 600, 1500, 2000, 110, 180, 1200);
        pairWatch(signUpVerified("sync@example.com", "secret123"), watch, WatchModel.ModelType.MATRIX_POWERWATCH_X);
        Activity activity = launchApp();
        TextView steps = activity.findViewById(R.id.center_steps_view).findViewById(R.id.main_value);
        // Read before the swipe, because the check is that one sync raises the soff count by
        // exactly one.
        int soffs = watch.getSoffCount();

        swipeDown(activity.findViewById(R.id.refresh_layout));
        idleUntil(() -> "4,321".equals(steps.getText().toString()));
        // After the sync the watch holds no run records.
        assertEquals(0, watch.getRunRecordCount());
        assertEquals(soffs + 1, watch.getSoffCount());

        swipeDown(activity.findViewById(R.id.refresh_layout));
        // The second swipe comes right after the first, inside the five-minute gap, so the
        // snackbar refuses it.
        idleUntil(() -> "The time between the two sync must be greater than 5 minutes, please try later...".equals(snackbarText(activity)));
    }

    @Test
    public void swipingDownWhileTheWatchIsNotConnectedSaysSo() throws Exception {
        User user = signUpVerified("away@example.com", "secret123");
        WatchModel model = WatchModel.getWatchByType(WatchModel.ModelType.MATRIX_POWERWATCH_X);
        // The device is added on the server only, with no watch set up to answer the app.
        mApp.appComponent.getApiService().addDevice(user.getUserId(), "SN-11", "uuid", TimeZone.getDefault(), model.getWatchID(),
                model.getName(), "02.14.03", "50").blockingGet();
        Activity activity = launchApp();

        swipeDown(activity.findViewById(R.id.refresh_layout));
        idleUntil(() -> "Your PowerWatch is not connected.".equals(snackbarText(activity)));
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        // Returns null until a snackbar has been shown, which the equals checks in idleUntil treat
        // as not yet matching.
        return text == null ? null : text.getText().toString();
    }

    /**
     * Pulls the layout down and lets go; the layout calls its listener once its spinner has
     * settled, which takes drawn frames, so the listener it holds is called here.
     */
    private static void swipeDown(SwipeRefreshLayout layout) throws Exception {
        long time = SystemClock.uptimeMillis();
        // A drag from y 10 to y 900 down the middle of the width, 20 ms per step.
        float[] ys = {10, 200, 400, 900};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action, layout.getWidth() / 2f, ys[i], 0));
        }
        // The layout must already be refreshing once the finger lifts, which shows the gesture was
        // recognised.
        assertTrue(layout.isRefreshing());
        // Reads the private mListener field through reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
