/*
 * Parcelable call alert carrying one of six call states on top of the base package and contact
 * name. Parcelling writes the state after the base fields, and copy builds a separate instance
 * with the same values.
 */
package com.gallarel.powerwatch.shared.alerts.events;

import android.os.Parcel;
import android.support.annotation.NonNull;

public class CallEvent extends AlertEvent {
    public enum CALL_STATE {
        IDLE, RINGING, MISSED, ANSWERED, CALL_ENDED, DISMISSED
    }

    @NonNull
    private CALL_STATE mCallState;

    public CallEvent(@NonNull CALL_STATE callState) {
        mCallState = callState;
    }

    protected CallEvent(Parcel in) {
        mAppPackageName = in.readString();
        mContactName = in.readString();
        // valueOf throws IllegalArgumentException when the name matches no constant, so the reader
        // and writer must share the same enum names.
        this.mCallState = CALL_STATE.valueOf(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The state is stored by its name, not its ordinal, so reordering the constants keeps old
        // parcels readable, but renaming one breaks them.
        dest.writeString(mCallState.name());
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public CallEvent createFromParcel(Parcel in) {
            return new CallEvent(in);
        }

        @Override
        public CallEvent[] newArray(int size) {
            return new CallEvent[size];
        }
    };

    @NonNull
    public CALL_STATE getCallState() {
        return mCallState;
    }

    public void setCallState(@NonNull CALL_STATE callState) {
        this.mCallState = callState;
    }

    /**
     * Gives a new event with the same state, contact and package. The strings are shared, not
     * duplicated, which is harmless because they are immutable.
     */
    public CallEvent copy(){
        CallEvent copy = new CallEvent(mCallState);
        copy.setContactName(getContactName());
        copy.setAppPackageName(getAppPackageName());
        return copy;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are in the parcelled content.
        return 0;
    }
}
