/*
 * Checks the dashboard's day view and weekly graphs with two uploaded days. The centre shows steps
 * and the corners show distance, sleep and calories, and the arrows move between yesterday and
 * today. Tapping the centre dial opens a week screen whose arrows cycle through the four metrics.
 * The graph's total, the header and the dial must agree for each metric.
 */
package com.gallarel.powerwatch.main.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.appcore.DashedItem;
import com.gallarel.powerwatch.main.MainTabsHost;

import org.junit.Test;

import java.time.LocalDate;

public class DashboardTest extends MainTabsHost {

    @Test
    public void dashboardShowsTodayThenThePreviousAndNextDay() throws Exception {
        signUpWithWatch("dash@example.com");
        upload(1, 3000, 2100, 120, 380, "");
        upload(0, 6000, 4500, 250, 420, "");
        Activity activity = launchMain("6,000");
        View center = activity.findViewById(R.id.center_steps_view);
        assertEquals("Steps today", text(center, R.id.main_measure));
        // 4500 m shows as 4.5, 420 sleep minutes as 07:00, and 250 calories as 250.
        assertEquals("4.5", text(activity.findViewById(R.id.top_left_corner), R.id.main_value));
        assertEquals("07:00", text(activity.findViewById(R.id.top_right_corner), R.id.main_value));
        assertEquals("250", text(activity.findViewById(R.id.bottom_left_corner), R.id.main_value));

        // Today is the newest day: the right arrow is dimmed and does not move on.
        assertEquals(0.2f, activity.findViewById(R.id.right_nav).getAlpha(), 0);
        // right_nav is clicked while today is shown to prove it does not move; only the following
        // left click moves to yesterday.
        click(activity, R.id.right_nav);
        click(activity, R.id.left_nav);
        idleUntil(() -> "3,000".equals(text(center, R.id.main_value)));
        assertEquals("Steps yesterday", text(center, R.id.main_measure));
        assertEquals(1f, activity.findViewById(R.id.right_nav).getAlpha(), 0);
        assertEquals("2.1", text(activity.findViewById(R.id.top_left_corner), R.id.main_value));
        // 380 minutes is 6 h 20 min, shown as 06:20, and 2100 m shows as 2.1.
        assertEquals("06:20", text(activity.findViewById(R.id.top_right_corner), R.id.main_value));
        assertEquals("120", text(activity.findViewById(R.id.bottom_left_corner), R.id.main_value));

        click(activity, R.id.right_nav);
        idleUntil(() -> "6,000".equals(text(center, R.id.main_value)));
        assertEquals("Steps today", text(center, R.id.main_measure));
    }

    @Test
    public void weeklyGraphsShowEachMetricOfThisWeek() throws Exception {
        signUpWithWatch("week@example.com");
        upload(0, 6000, 4500, 250, 420, "");
        Activity activity = launchMain("6,000");
        click(activity, R.id.center_steps_view);
        View content = activity.findViewById(R.id.dashboard_content);
        idleUntil(() -> content.findViewById(R.id.week_total) != null);
        assertEquals("This week", text(content, R.id.week_description));
        // Indexes the list's children by DayOfWeek ordinal, where Monday is 0, to reach today's
        // entry.
        View today = ((ViewGroup) content.findViewById(R.id.list_view)).getChildAt(LocalDate.now().getDayOfWeek().ordinal());
        assertEquals("6,000", text(today, R.id.main_value));
        String[][] shown = {{"6,000", "Steps today"}, {"4.5", "Distance today"}, {"07:00", "Sleep today"}, {"250", "Calories today"}};
        // Each right click moves to the next metric and wraps around. Type 1 shows distance, 2
        // sleep, 3 calories, and 4 % 4 = 0 brings back steps. The left click that follows wraps
        // back from steps to calories.
        for (int type = 1; type <= shown.length; type++) {
            click(activity, R.id.right_nav);
            graphShows(content, shown[type % shown.length]);
        }
        click(activity, R.id.left_nav);
        graphShows(content, shown[3]);
    }

    private void graphShows(View content, String[] valueAndTitle) throws InterruptedException {
        // Waits on week_total, then checks that the header's value and title match and that the
        // dial was given the same display string.
        idleUntil(() -> valueAndTitle[0].equals(text(content, R.id.week_total)));
        assertEquals(valueAndTitle[0], text(content.findViewById(R.id.top_layout), R.id.main_value));
        assertEquals(valueAndTitle[1], text(content.findViewById(R.id.top_layout), R.id.main_measure));
        DashedItem dial = content.findViewById(R.id.top_layout).findViewById(R.id.main_dashed_item);
        assertEquals(valueAndTitle[0], dial.getDashedItemModel().getValueToRepresent());
    }
}
