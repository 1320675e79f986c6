/*
 * Formats dates with SimpleDateFormat and converts between a "yyyy-MM-dd HH:mm:ss" text form and
 * display strings; every call builds its own formatter.
 */
package com.gallarel.powerwatch.shared;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static int daysBetween(Date d1, Date d2){
        // Positive when d1 is later; the millisecond gap is divided by 86,400,000 in long
        // arithmetic before rounding, so a 36-hour gap yields 1.
        return (int) Math.round( (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24) );
    }

    public static String getDateString(Date date, String format){
        DateFormat dateFormat=new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }
    public static String getUTCDateString(Date date, String format){
        SimpleDateFormat serverDF = new SimpleDateFormat(format, Locale.getDefault());
        // Same as getDateString, but rendered in UTC rather than the device zone.
        serverDF.setTimeZone(TimeZone.getTimeZone("UTC"));
        return serverDF.format(date);
    }
    public static String getRunningDateString (String dt){
        // Parses in the device zone and shows weekday, month name and day; unparseable input
        // yields the empty string.
        String res = "";
        try {
            SimpleDateFormat serverDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date tmp = serverDf.parse(dt);
            SimpleDateFormat localDF = new SimpleDateFormat("EEEE, MMMM dd");
            res = localDF.format(tmp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }
    public static String getRunningTimeString (String dt, boolean isReg) {
        String result = "";
        try {
            // isReg picks a 12-hour clock with an AM/PM marker, so 14:05 becomes 02:05 PM; false
            // keeps 14:05.
            String sFormat = (isReg) ? "hh:mm a" : "HH:mm";
            SimpleDateFormat serverDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat localDF = new SimpleDateFormat(sFormat);
            Date tmp = serverDf.parse(dt);
            result = localDF.format(tmp);
        }
        catch (ParseException ex) {
            ex.printStackTrace();
        }

        return result;
    }
    public static String getRunningTimeFormatted (long timestamp) {
        Date date=new Date(timestamp);
        // Output uses the same pattern the two parsing methods above accept.
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateText = df2.format(date);
        return dateText;
    }
}
