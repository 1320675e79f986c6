/*
 * Parcelable message alert with a received-or-dismissed state and optional text, both written
 * after the base fields. equals compares contact, state and text, and treats a null in any of
 * these as unequal.
 */
package com.gallarel.powerwatch.shared.alerts.events;

import android.os.Parcel;

public class MessageEvent extends AlertEvent {

    public enum SMS_STATE {
        RECEIVED, DISMISSED
    }

    private SMS_STATE mSMSState;
    private String mText;

    /**
     * Package, contact, state and text are read in write order. valueOf throws on an unknown
     * state name.
     */
    protected MessageEvent(Parcel in) {
        mAppPackageName = in.readString();
        mContactName = in.readString();
        this.mSMSState = SMS_STATE.valueOf(in.readString());
        mText = in.readString();
    }

    public MessageEvent(SMS_STATE state){
        mSMSState = state;
    }

    public void setText(String text){
        mText = text;
    }

    public String getText(){
        return mText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mSMSState.name());
        // The text may be null. writeString accepts null, and readString gives null back, so an
        // event without text survives a round trip.
        dest.writeString(mText);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public MessageEvent createFromParcel(Parcel in) {
            return new MessageEvent(in);
        }

        @Override
        public MessageEvent[] newArray(int size) {
            return new MessageEvent[size];
        }
    };

    public SMS_STATE getSMSState() {
        return mSMSState;
    }

    public void setSMSState(SMS_STATE smsState) {
        this.mSMSState = smsState;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof MessageEvent)){
            return false;
        }
        MessageEvent event = (MessageEvent) obj;
        // True only when the contact name, state and text are all non-null and equal. Example: two
        // events with the same contact and state but null text are unequal, and so is such an
        // event compared with itself.
        return getContactName() != null && getContactName().equals(event.getContactName()) &&
                getSMSState() != null && getSMSState().equals(event.getSMSState()) &&
                getText() != null && getText().equals(event.getText());

    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are in the parcelled content.
        return 0;
    }
}
