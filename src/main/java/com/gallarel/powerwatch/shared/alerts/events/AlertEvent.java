/*
 * Abstract base for parcelable alert events, holding the source package and contact name that each
 * subclass writes ahead of its own fields.
 */
package com.gallarel.powerwatch.shared.alerts.events;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AlertEvent implements Parcelable{

    protected String mContactName;
    protected String mAppPackageName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is package, then contact. Subclass parcel constructors must read these two
        // fields back in this order first.
        dest.writeString(mAppPackageName);
        dest.writeString(mContactName);
    }

    public String getContactName() {
        return mContactName;
    }

    public void setContactName(String mContactName) {
        this.mContactName = mContactName;
    }

    public void setAppPackageName(String appPackageName) {
        this.mAppPackageName = appPackageName;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }
}
