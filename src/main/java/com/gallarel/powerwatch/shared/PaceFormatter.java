/*
 * Turns a number of seconds into minutes-and-seconds text; it holds no state, so parceling writes
 * and reads nothing.
 */
package com.gallarel.powerwatch.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallarel.powerwatch.appcore.ModelFormatter;

public class PaceFormatter implements ModelFormatter {
    @Override
    public String format(float pace) {
        // Rounds to whole seconds first: 327.6 becomes 328, which gives 5 minutes and 8 seconds,
        // printed as 5' 8" with no zero padding.
        int roundedInt = Math.round(pace);
        int mins = roundedInt / 60;
        int secs = roundedInt - mins * 60;
        return String.format("%s' %s\"", mins, secs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public static final Parcelable.Creator<PaceFormatter> CREATOR = new Parcelable.Creator<PaceFormatter>() {
        @Override
        public PaceFormatter createFromParcel(Parcel parcel) {
            return new PaceFormatter(parcel);
        }

        @Override
        public PaceFormatter[] newArray(int size) {
            return new PaceFormatter[size];
        }
    };

    private PaceFormatter(Parcel parcel) {
    }

    public PaceFormatter() {
    }
}
