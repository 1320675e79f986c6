/*
 * Walks the running dashboard for one user with two runs today. It covers the latest run's card,
 * the graph pages, the records list with deleting a run, and the contrast of the screen title.
 * upload sends the day's values and a list of runs, and launchMain opens the main screen once the
 * step total shows. Each step then waits for the dashboard content to show the expected labels.
 */
package com.gallarel.powerwatch.main.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.main.MainTabsHost;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

public class RunningTest extends MainTabsHost {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void latestRunRecordsListDeleteAndRunGraphs() throws Exception {
        signUpWithWatch("run@example.com");
        String today = LocalDate.now().toString();
        // Runs are separated by a pipe and their fields by commas. Each run's start and end times
        // use today's date so that both count as today's runs.
        upload(0, 9500, 8000, 480, 0, "3000,3500,180,20,1080," + today + " 06:00:00," + today + " 06:18:00|"
                + "5000,6000,300,50,1500," + today + " 07:00:00," + today + " 07:25:00");
        Activity activity = launchMain("9,500");
        View content = activity.findViewById(R.id.dashboard_content);
        idleUntil(() -> content.findViewById(R.id.running_body_layout).getVisibility() == View.VISIBLE
                && "07:00 - 07:25".equals(text(content, R.id.time_label)));
        assertEquals("5.0 km", text(content, R.id.distance));
        // Pace is time over distance: 25 minutes over 5.0 km gives 5' 0" per km.
        assertEquals("5' 0\"", text(content, R.id.pace));

        click(activity, R.id.graph_button);
        // Each pair is the latest run's value, then the total: 25:00 of 43:00 (25 + 18 minutes),
        // 6,000 of 9,500 steps, 300 of 480, pace 5' 0" against 5' 23" (43 minutes over 8 km is
        // about 5.38 min per km), and distance 5.0 of 8.0.
        String[][] shown = {{"25:00", "43:00"}, {"6,000", "9,500"}, {"300", "480"}, {"5' 0\"", "5' 23\""}, {"5.0", "8.0"}};
        for (int type = 0; type < shown.length; type++) {
            String[] expected = shown[type];
            idleUntil(() -> content.findViewById(R.id.week_total) != null && expected[1].equals(text(content, R.id.week_total)));
            assertEquals(expected[0], text(content.findViewById(R.id.top_layout), R.id.main_value));
            // right_nav moves to the next graph type.
            click(activity, R.id.right_nav);
        }
        click(activity, R.id.navigation_back_button);
        idleUntil(() -> content.findViewById(R.id.records_button) != null);

        click(activity, R.id.records_button);
        idleUntil(() -> content.findViewById(R.id.main_recycler_view) != null
                && ((RecyclerView) content.findViewById(R.id.main_recycler_view)).getAdapter().getItemCount() == 3);
        assertEquals("07:00 - 07:25", text(content, R.id.time_label));
        // The white title stands on a colour it can be read on.
        TextView title = ((View) content.getParent()).findViewById(R.id.screen_title);
        View screen = activity.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        title.getLocationInWindow(at);
        // The contrast ratio between the title's text colour and the drawn pixel just inside its
        // top-left corner must be at least 3.
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), drawn.getPixel(at[0] + 1, at[1] + 1)) >= 3);
        // Tapping the first records_button inside the list deletes the 07:00 run, which leaves
        // 06:00 as the latest.
        content.findViewById(R.id.main_recycler_view).findViewById(R.id.records_button).performClick();
        idleUntil(() -> ((RecyclerView) content.findViewById(R.id.main_recycler_view)).getAdapter().getItemCount() == 2);
        assertEquals("06:00 - 06:18", text(content, R.id.time_label));

        click(activity, R.id.navigation_back_button);
        // Back on the dashboard, the card now shows the remaining 06:00 run.
        idleUntil(() -> content.findViewById(R.id.running_body_layout) != null && "06:00 - 06:18".equals(text(content, R.id.time_label)));
    }
}
