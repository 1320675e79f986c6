/*
 * One hourly reading held in HourActivityLog's list, with an int hour, an int value, a unit string
 * and a date, mapped from JSON by Gson and stored by Realm. Unlike DayLogItem, the value is an
 * int, so the JSON value must be a whole number for Gson to read it.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Date;

public class HourLogItem extends RealmObject {
    @SerializedName("hour")
    private int mHour;
    @SerializedName("value")
    private int mValue;
    @SerializedName("unit")
    private String mUnit;
    @SerializedName("date")
    private Date mDate;

    public HourLogItem() {

    }

    public int getHour() {
        return mHour;
    }

    public void setHour(int hour) {
        this.mHour = hour;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        this.mValue = value;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        this.mDate = date;
    }
}
