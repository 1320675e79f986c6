/*
 * Renders a float as a rounded "HH:MM" string by splitting it into whole sixties and a remainder.
 * Like StepsFormatter, it carries no state through a Parcel.
 */
package com.gallarel.powerwatch.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallarel.powerwatch.appcore.ModelFormatter;

public class TimeFormatter implements ModelFormatter {
    public static final Parcelable.Creator<TimeFormatter> CREATOR = new Parcelable.Creator<TimeFormatter>() {
        @Override
        public TimeFormatter createFromParcel(Parcel source) {
            return new TimeFormatter(source);
        }

        @Override
        public TimeFormatter[] newArray(int size) {
            return new TimeFormatter[size];
        }
    };

    @Override
    public String format(float value) {
        int time = Math.round(value);
        // For example, 125.4 rounds to 125, which gives 2 and 5 and so prints "02:05". %02d pads
        // to at least two digits, so 6000 prints "100:00".
        int hours = time / 60;
        int minutes = time -(hours * 60);
        return String.format("%02d", hours) + ":" + String.format("%02d", minutes);
    }

    /**
     * Nothing is read from the Parcel because writeToParcel writes nothing.
     */
    private TimeFormatter(Parcel in) {
    }

    public TimeFormatter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
