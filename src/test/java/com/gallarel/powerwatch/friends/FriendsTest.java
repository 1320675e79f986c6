/*
 * Runs the friends tab end to end against the test cloud server. Two users are signed up and each
 * uploads three days of totals, the second adds the first as a friend, and the tab is launched as
 * the second user. The tests step through the metrics and periods, open the friend's details and
 * remove the friend, and follow the add-friend flow to a cancelled sign-in. Week and month sums
 * depend on the calendar, so the expected values are computed from today's date.
 */
package com.gallarel.powerwatch.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallarel.powerwatch.R;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.main.MainTabsHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;

public class FriendsTest extends MainTabsHost {

    /**
     * Holds the first user's id while the helper signs up the second user, who then adds this id
     * as a friend.
     */
    private long mFriendId;

    /**
     * Two users of the same server with data of today, yesterday and eight days ago, the second
     * one logged in and a friend of the first, "Finn", whose goals are lower than the user's.
     */
    private void userWithFriend(String email, String friendEmail) {
        // The friend signs up first and gets a display name and goals. Each later sign-up replaces
        // mUser, so every upload and service call acts on whoever signed up last.
        UserProfileService service = mApp.appComponent.getUserProfileService();
        signUpWithWatch(friendEmail);
        service.updateUser(mUser.getUserId(), null, null, null, null, "Finn", null, null, mUser.getAccessToken()).blockingAwait();
        mApp.appComponent.getApiService().updateUserGoals(mUser.getUserId(), "10000", "1000", "5").blockingAwait();
        // The arguments are days back, steps, metres, calories, sleep minutes and runs. The friend
        // has 1000, 2000 and 7000 steps at 8, 1 and 0 days back.
        upload(8, 1000, 1000, 60, 0, "");
        upload(1, 2000, 1000, 100, 0, "");
        upload(0, 7000, 5000, 300, 0, "");
        mFriendId = mUser.getUserId();
        signUpWithWatch(email);
        upload(8, 500, 500, 20, 0, "");
        upload(1, 1000, 1000, 50, 0, "");
        upload(0, 3000, 2000, 150, 0, "");
        service.addFriend(mUser.getUserId(), mFriendId).blockingAwait();
    }

    /** Launches the app on the friends tab, once it lists the friend. */
    private View openFriends() throws Exception {
        Activity activity = launchApp();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        View friends = activity.findViewById(R.id.friends_content);
        idleUntil(() -> friends.findViewById(R.id.friend_name) != null);
        return friends;
    }

    /** Waits for the header to show the user's value and checks the friend's row. */
    private void shows(View friends, String mine, String title, String friend, String period) throws InterruptedException {
        View header = friends.findViewById(R.id.top_layout);
        idleUntil(() -> title.equals(text(header, R.id.main_measure)) && friend.equals(text(friends, R.id.total_achievement)));
        assertEquals(mine, text(header, R.id.main_value));
        assertEquals("Finn", text(friends, R.id.friend_name));
        assertEquals(period, text(friends, R.id.time_info));
    }

    @Test
    public void myAndMyFriendsTotalsByMetricAndPeriod() throws Exception {
        userWithFriend("me@example.com", "finn@example.com");
        LocalDate today = LocalDate.now();
        // Yesterday falls in this week unless today is Monday. It falls in this month unless today
        // is the 1st. Eight days ago falls in this month only from the 9th on. Each flag is 1 or 0
        // and scales that day's share of the sums.
        int week = today.getDayOfWeek() != DayOfWeek.MONDAY ? 1 : 0;
        int month = today.getDayOfMonth() > 1 ? 1 : 0;
        int earlier = today.getDayOfMonth() > 8 ? 1 : 0;
        View friends = openFriends();
        // The header shows the user's value with grouping, as in 3,000. The friend row shows the
        // friend's total with a unit; metres show as kilometres, so 2000 m is 2.0 for the user and
        // 5000 m is 5 km for the friend.
        shows(friends, "3,000", "Steps today", "7000 steps", "Today");
        friends.findViewById(R.id.right_nav).performClick();
        shows(friends, "2.0", "Distance today", "5 km", "Today");
        friends.findViewById(R.id.right_nav).performClick();
        shows(friends, "150", "Calories today", "300 kcal", "Today");
        friends.findViewById(R.id.calendar_button).performClick();
        // On any day but Monday this gives 150 + 50 = 200 for the user and 300 + 100 = 400 kcal
        // for the friend.
        shows(friends, String.valueOf(150 + week * 50), "Calories this week", (300 + week * 100) + " kcal", "This week");
        friends.findViewById(R.id.calendar_button).performClick();
        // On the 15th this gives 150 + 50 + 20 = 220 and 300 + 100 + 60 = 460 kcal.
        shows(friends, String.valueOf(150 + month * 50 + earlier * 20), "Calories this month",
                (300 + month * 100 + earlier * 60) + " kcal", "This month");
        // left_nav steps back through the metrics, from calories to distance and then steps, and
        // keeps the month period.
        friends.findViewById(R.id.left_nav).performClick();
        // When both earlier days fall in the month, the user has 2.0 + 1 + 0.5 = 3.5 and the
        // friend has 5 + 1 + 1 = 7 km.
        shows(friends, String.valueOf(2.0 + month + earlier * 0.5), "Distance this month", (5 + month + earlier) + " km", "This month");
        friends.findViewById(R.id.left_nav).performClick();
        // %,d groups thousands the way the header does: 4,000 when only yesterday falls in the
        // month, and 4,500 when both earlier days do.
        shows(friends, String.format("%,d", 3000 + month * 1000 + earlier * 500), "Steps this month",
                (7000 + month * 2000 + earlier * 1000) + " steps", "This month");
    }

    /** The sweep of the arc the corner's dial draws for the user's own value. */
    private static float userArc(View corner) {
        // Measures the dial at exactly 200 × 200 and draws it onto a bitmap canvas, then reads the
        // sweep of the last arc the shadow canvas recorded.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        View dial = corner.findViewById(R.id.main_dashed_item);
        dial.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        dial.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        return shadow.getDrawnArc(shadow.getArcPaintHistoryCount() - 1).sweepAngle;
    }

    @Test
    public void friendDetailsShowDistanceAndCaloriesInTheirPlacesAndTheFriendCanBeRemoved() throws Exception {
        userWithFriend("mine@example.com", "fin@example.com");
        View friends = openFriends();
        ((RecyclerView) friends.findViewById(R.id.friends_list)).getChildAt(0).performClick();
        idleUntil(() -> friends.findViewById(R.id.friend_name_text) != null && "Finn".equals(text(friends, R.id.friend_name_text)));
        assertEquals("Ann", text(friends, R.id.user_name_text));
        assertEquals("Rank 1", text(friends.findViewById(R.id.fragment_profile_picture), R.id.profile_rank));
        View steps = friends.findViewById(R.id.top_left_corner);
        View distance = friends.findViewById(R.id.top_right_corner);
        View calories = friends.findViewById(R.id.bottom_left_corner);
        // Steps sit in the top-left corner, distance in the top-right and calories in the
        // bottom-left, showing the friend's 7,000, 5.0 and 300.
        assertEquals("7,000", text(steps, R.id.main_value));
        assertEquals("Distance", text(distance, R.id.main_measure));
        assertEquals("5.0", text(distance, R.id.main_value));
        assertEquals("Calories", text(calories, R.id.main_measure));
        assertEquals("300", text(calories, R.id.main_value));
        // Each arc is the user's value over a maximum, times 359.8 degrees: 3000 / 15000 and 2 /
        // 10 both give 71.96, and 150 / 2000 gives 26.985.
        assertEquals(359.8f * 3000 / 15000, userArc(steps), 0.01);
        assertEquals(359.8f * 2 / 10, userArc(distance), 0.01);
        assertEquals(359.8f * 150 / 2000, userArc(calories), 0.01);

        friends.findViewById(R.id.remove_friend_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> friends.findViewById(R.id.no_friends_text) != null
                && friends.findViewById(R.id.no_friends_text).getVisibility() == View.VISIBLE);
        assertTrue(mApp.appComponent.getUserProfileService().getFriends(mUser.getUserId()).blockingGet().isEmpty());
    }

    @Test
    public void findingFacebookFriendsRunsToTheSignInStandInWhichCancels() throws Exception {
        // This user has no friends, so the tab opens on its empty state.
        signUpWithWatch("facebook@example.com");
        Activity activity = launchApp();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        View friends = activity.findViewById(R.id.friends_content);
        idleUntil(() -> friends.findViewById(R.id.no_friends_text) != null
                && friends.findViewById(R.id.no_friends_text).getVisibility() == View.VISIBLE);
        friends.findViewById(R.id.add_friend_button).performClick();
        idleUntil(() -> friends.findViewById(R.id.facebook_button) != null);
        // The add-friend screen hides the tab bar while it is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
        friends.findViewById(R.id.facebook_button).performClick();
        idleUntil(() -> friends.findViewById(R.id.progress_bar) != null);
        // Running the main looper's queued tasks lets the cancelled sign-in's result arrive before
        // the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        // The cancelled sign-in ends the wait, with no friends listed.
        assertEquals(View.GONE, friends.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, friends.findViewById(R.id.friends_list).getVisibility());
        ((View) friends.getParent()).findViewById(R.id.navigation_back_button).performClick();
        idleUntil(() -> friends.findViewById(R.id.facebook_button) != null);
    }
}
