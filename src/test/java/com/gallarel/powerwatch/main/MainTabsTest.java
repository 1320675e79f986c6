/*
 * Checks that the main pager follows a swipe to the next tab only while the tab bar is visible.
 * Opening the steps details hides the tabs, and a swipe must then leave the pager on page 0. Going
 * back shows the tabs again, and the same swipe moves to page 1.
 */
package com.gallarel.powerwatch.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.gallarel.powerwatch.R;

import org.junit.Test;

public class MainTabsTest extends MainTabsHost {

    /** Swipes the pager from right to left, as a finger moving to the next tab. */
    private void swipe(ViewPager pager) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // Four points run from 90% to 10% of the width at mid-height, 10 ms apart. The finger
        // lifts at 40 ms on the last point.
        float[] xs = {pager.getWidth() * 0.9f, pager.getWidth() * 0.7f, pager.getWidth() * 0.4f, pager.getWidth() * 0.1f};
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, xs[3], y, 0));
        // Idles for one second of wall-clock time so the pager can settle on a page before
        // getCurrentItem is read.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void tabsSwipeExceptWhileAScreenHidesThem() throws Exception {
        signUpWithWatch("tabs@example.com");
        upload(0, 6000, 4500, 250, 420, "");
        Activity activity = launchMain("6,000");
        ViewPager pager = activity.findViewById(R.id.viewpager);
        System.out.println("size " + pager.getWidth() + "x" + pager.getHeight());
        click(activity, R.id.center_steps_view);
        idleUntil(() -> activity.findViewById(R.id.tabs).getVisibility() == View.GONE);
        swipe(pager);
        assertEquals(0, pager.getCurrentItem());

        click(activity, R.id.navigation_back_button);
        idleUntil(() -> activity.findViewById(R.id.tabs).getVisibility() == View.VISIBLE);
        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
