/*
 * Parcelable value object for one friend row: name, photo URL, preformatted target and total
 * strings, time description and unit. writeToParcel puts the fields into a Parcel in a fixed order
 * and the parcel constructor reads them back in that same order, so adding a field means changing
 * both methods together.
 */
package com.gallarel.powerwatch.friends.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendModel implements Parcelable {
    private String mName;
    private String mTarget;
    private String mTotal;
    private String mTimeDescription;
    private String mPhotoUrl;
    private String mUnit;

    public FriendModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel holds no field names; any
     * mismatch silently moves values into the wrong fields.
     */
    protected FriendModel(Parcel in) {
        mName = in.readString();
        mTarget = in.readString();
        mTotal = in.readString();
        mTimeDescription = in.readString();
        mPhotoUrl = in.readString();
        mUnit = in.readString();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String target) {
        mTarget = target;
    }

    public String getTotal() {
        return mTotal;
    }

    public void setTotal(String total) {
        mTotal = total;
    }

    public String getTimeDescription() {
        return mTimeDescription;
    }

    public void setTimeDescription(String timeDescription) {
        mTimeDescription = timeDescription;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mTarget);
        dest.writeString(mTotal);
        dest.writeString(mTimeDescription);
        dest.writeString(mPhotoUrl);
        dest.writeString(mUnit);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<FriendModel> CREATOR = new Creator<FriendModel>() {
        @Override
        public FriendModel createFromParcel(Parcel in) {
            return new FriendModel(in);
        }

        @Override
        public FriendModel[] newArray(int size) {
            return new FriendModel[size];
        }
    };
}
