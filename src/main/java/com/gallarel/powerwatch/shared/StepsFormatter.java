/*
 * Renders a float as a rounded whole number, with a comma between the thousands and the last three
 * digits. It writes nothing to a Parcel and reads nothing back, since it holds no state.
 */
package com.gallarel.powerwatch.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallarel.powerwatch.appcore.ModelFormatter;

public class StepsFormatter implements ModelFormatter, Parcelable {
    public static final Parcelable.Creator<StepsFormatter> CREATOR = new Parcelable.Creator<StepsFormatter>() {
        public StepsFormatter createFromParcel(Parcel in) {
            return new StepsFormatter(in);
        }

        public StepsFormatter[] newArray(int size) {
            return new StepsFormatter[size];
        }
    };

    @Override
    public String format(float value) {
        int steps = Math.round(value);

        String result;
        // For example, 12345.6 rounds to 12346, which gives 12 and 346 and so prints "12,346".
        // %03d pads the remainder, so 1005 becomes "1,005". Values below 1000, negatives included,
        // print as the plain integer.
        if (steps >= 1000) {
            result = String.format("%s,%03d", steps / 1000, steps % 1000);
        } else {
            result = String.valueOf(steps);
        }

        return result;
    }

    /**
     * The Parcel is ignored because there are no fields to restore.
     */
    private StepsFormatter(Parcel in) {
    }

    public StepsFormatter() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
