/*
 * Checks the shared number and date formatters on fixed inputs, including rounding, thousands
 * grouping and the choice between 12- and 24-hour clocks.
 */
package com.gallarel.powerwatch.shared;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormattersTest {

    @Test
    public void stepsAreGroupedByThousandsAndRounded() {
        StepsFormatter steps = new StepsFormatter();
        assertEquals("999", steps.format(999));
        assertEquals("1,005", steps.format(1005));
        // 12345.5 rounds up to 12346 before the thousands comma is added.
        assertEquals("12,346", steps.format(12345.5f));
    }

    @Test
    public void distanceKeepsItsDecimalsAndTwoFromAThousand() {
        DistanceFormatter distance = new DistanceFormatter();
        assertEquals("4.5", distance.format(4.5f));
        // Zero keeps one decimal, and from 1000 up values are rounded to two decimals, so 1234.567
        // gives 1234.57.
        assertEquals("0.0", distance.format(0));
        assertEquals("1234.57", distance.format(1234.567f));
    }

    @Test
    public void paceAndTimeSplitIntoSixties() {
        // 325.4 s gives 5' 25" because 325 = 5 × 60 + 25; seconds are not zero-padded, as 305
        // giving 5' 5" shows.
        assertEquals("5' 25\"", new PaceFormatter().format(325.4f));
        assertEquals("5' 5\"", new PaceFormatter().format(305));
        assertEquals("02:15", new TimeFormatter().format(135));
        // 6000 s is 100 minutes and stays in minutes instead of rolling into hours.
        assertEquals("100:00", new TimeFormatter().format(6000));
    }

    @Test
    public void runningDatesAndTimesFollowTheClockFormat() {
        assertEquals("Thursday, December 17", DateUtils.getRunningDateString("2026-12-17 14:05:00"));
        assertEquals("02:05 PM", DateUtils.getRunningTimeString("2026-12-17 14:05:00", true));
        assertEquals("14:05", DateUtils.getRunningTimeString("2026-12-17 14:05:00", false));
        // A string without a date part gives an empty result rather than an error.
        assertEquals("", DateUtils.getRunningTimeString("14:05", false));
        long start = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 7, 0, 30).getTimeInMillis();
        assertEquals("2026-12-17 07:00:30", DateUtils.getRunningTimeFormatted(start));
        assertEquals("Thu, Dec 17", DateUtils.getDateString(new Date(start), "EEE, MMM dd"));
    }

    @Test
    public void daysBetweenCountsWholeDays() {
        Date now = new Date();
        // 36 hours back counts as one whole day, 48 hours ahead as -2, and one hour back as 0.
        assertEquals(1, DateUtils.daysBetween(now, new Date(now.getTime() - 36 * 3_600_000L)));
        assertEquals(-2, DateUtils.daysBetween(now, new Date(now.getTime() + 48 * 3_600_000L)));
        assertEquals(0, DateUtils.daysBetween(now, new Date(now.getTime() - 3_600_000L)));
    }
}
