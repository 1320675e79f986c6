/*
 * Holds the version, serial, battery and time strings read from the watch, and reformats the
 * version as it is set.
 */
package com.gallarel.powerwatch.ble.syncing.model;

import java.util.ArrayList;
import java.util.List;

public class WatchInitInfo {
    private String mVersion;
    private String mSerial;
    private String mBattery;
    private String mTime;

    public String getVersion() {
        return mVersion;
    }

    /**
     * Moves the first two characters to the end, cuts the result into two-character hex segments
     * and joins them with dots. For example, "0C0203" becomes "02030C", whose segments 02, 03 and
     * 0C give "02.03.12". The input needs at least two characters or substring throws, and every
     * segment must parse as hex or parseInt throws.
     */
    public void setVersion(String version) {
        String actualVersion;
        List<String> segments = new ArrayList<>();
        String majorMinor = version.substring(0, 2);
        String lastTwo = version.substring(2, version.length()).concat(majorMinor);
        int currentlyAdded = 0;
        while (currentlyAdded < version.length()) {
            segments.add(lastTwo.substring(currentlyAdded, Math.min(currentlyAdded + 2, version.length())));
            currentlyAdded += 2;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Equals segments.size() - 1, so dots go only between segments; an odd length such as 5
        // gives three segments, the last one character long.
        int lastElementIndex = (currentlyAdded / 2) - 1;
        for (int i = 0; i < segments.size(); i++) {
            String segment = segments.get(i);
            int radix16int = Integer.parseInt(segment, 16);
            // Values up to 9 keep the segment text, leading zero included, so "09" stays "09"
            // while "10" prints as 16.
            if (radix16int > 9) {
                stringBuilder.append(radix16int);
            } else {
                stringBuilder.append(segment);
            }
            if (i < lastElementIndex) {
                stringBuilder.append(".");
            }
        }
        actualVersion = stringBuilder.toString();
        mVersion = actualVersion;
    }

    public String getSerial() {
        return mSerial;
    }

    public void setSerial(String mSerial) {
        this.mSerial = mSerial;
    }

    public String getBattery() {
        return mBattery;
    }

    public void setBattery(String battery) {
        mBattery = battery;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    @Override
    public String toString() {
        return "WatchInitInfo{" +
                "mVersion='" + mVersion + '\'' +
                ", mSerial='" + mSerial + '\'' +
                ", mBattery='" + mBattery + '\'' +
                ", mTime='" + mTime + '\'' +
                '}';
    }
}
