/*
 * Static helpers used around the BLE transfer, none of which keeps state between calls. They split
 * a frame into pieces of at most 20 bytes and log bytes as hex. They also give a user's height and
 * weight in metric units, pack a hex string into 4 bytes, recognise a device by its name and
 * format a millisecond time.
 */
package com.gallarel.powerwatch.ble;

import android.util.Log;

import com.gallarel.powerwatch.appcore.HeightConverter;
import com.gallarel.powerwatch.appcore.WeightConverter;
import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Utilities {

    /**
     * Largest size of each piece from createChunk.
     */
    public static final int CHUNK_SIZE = 20;


    /**
     * Pieces keep the input order and only the last can be shorter: 45 bytes give 20, 20 and 5,
     * and an empty array gives an empty list.
     */
    public static List<byte[]> createChunk(byte[] array) {
        List<byte[]> chunks = new ArrayList<>();
        int index = 0;
        while (index < array.length) {
            int size = CHUNK_SIZE;
            if (array.length - index < CHUNK_SIZE) {
                size = array.length - index;
            }
            byte[] chunk = new byte[size];
            System.arraycopy(array, index, chunk, 0, size);
            index += CHUNK_SIZE;
            chunks.add(chunk);
        }
        return chunks;
    }

    /**
     * Logs at error level under a fixed tag; the tagged overload logs at debug level.
     */
    public static void log(byte[] data) {
        StringBuilder dum = new StringBuilder();
        for (byte t : data) {
            // For a byte, %02X prints the unsigned value, so -1 appears as FF.
            dum.append(String.format("%02X ", t));
        }
        Log.e("bytes_content", dum.toString());
    }

    public static void log(String tag, byte[] data) {
        StringBuilder dum = new StringBuilder();
        for (byte t : data) {
            dum.append(String.format("%02X ", t));
        }
        Log.d(tag, dum.toString());
    }

    /**
     * Height counts as metric unless unit info names ft, in which case HeightConverter converts
     * it; both paths round to a whole number.
     */
    public static int convertHeightToMetricsIfNeeded(User user){
        if (user.getUnitInfo() == null || !user.getUnitInfo().getHeight().equals("ft")){
            return Math.round(user.getHeight());
        }else {
            return Math.round(new HeightConverter().convert(user.getHeight(), true));
        }
    }

    /**
     * Unlike the height helper, a weight that is already metric comes back unrounded, while a
     * value in lb is converted and rounded to a whole number.
     */
    public static float convertWeightToMetricsIfNeeded(User user){
        if (user.getUnitInfo() == null || !user.getUnitInfo().getWeight().equals("lb")){
            return user.getWeight();
        }else {
            return Math.round(new WeightConverter().convert(user.getWeight(), true));
        }
    }

    /**
     * Right-pads with '0' to 8 characters and parses each pair of hex digits into one byte, so
     * "1A2B" gives 1A 2B 00 00 and "FF" parses to 255, stored as byte -1. The input must hold at
     * most 8 characters, because the array has room for only 4 bytes.
     */
    public static byte[] convertStringIntoHexBytes(String data){
        while (data.length() < 8){
            data += "0";
        }

        byte[] info = new byte[4];
        int i = 0;
        for (int n = 0; n < data.length(); n += 2) {
            info[i] = (byte) Integer.parseInt(data.substring(n, n + 2), 16);
            i++;
        }

        return info;
    }

    /**
     * Null gives false; matching is a case-sensitive substring test against the listed spellings.
     */
    public static boolean isDevicePowerwatchType(String name){
        return name != null && (
                (name.contains("PowerWatch")) ||
                (name.contains("Powerwatch")) ||
                (name.contains("powerwatch")) ||
                (name.contains("PW_X")));
    }

    /**
     * Turns epoch milliseconds into a Date and formats it with DateUtils.getUTCDateString as
     * year-month-day hour:minute:second.
     */
    public static String formatTime(long time){
        Calendar elapsedTimeCal = Calendar.getInstance();
        elapsedTimeCal.setTimeInMillis(time);
        Date elapsedDate = elapsedTimeCal.getTime();
        String elapsedTime = DateUtils.getUTCDateString(elapsedDate, "yyyy-MM-dd HH:mm:ss");
        return elapsedTime;
    }

}
