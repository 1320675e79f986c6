/*
 * Formats a distance float as text and can travel in a Parcel without carrying any state.
 */
package com.gallarel.powerwatch.shared;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallarel.powerwatch.appcore.ModelFormatter;

public class DistanceFormatter implements ModelFormatter, Parcelable {
    @Override
    public String format(float value){
        // Values under 1000, negatives included, print with String.valueOf, so 512.5 gives
        // "512.5"; larger values get two decimals in the default locale, so 1234.567 gives
        // "1234.57".
        if (value < 1000) {
            return String.valueOf(value);
        } else {
            return String.format("%.2f", value);
        }
    }

    //parcelable part
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here and the Parcel constructor reads nothing, so the receiving side just
     * gets a fresh instance.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public static final Parcelable.Creator<DistanceFormatter> CREATOR = new Parcelable.Creator<DistanceFormatter>() {
        @Override
        public DistanceFormatter createFromParcel(Parcel parcel) {
            return new DistanceFormatter(parcel);
        }

        @Override
        public DistanceFormatter[] newArray(int size) {
            return new DistanceFormatter[size];
        }
    };

    private DistanceFormatter(Parcel parcel) {
    }

    public DistanceFormatter() {
    }
}
