/*
 * One entry inside a WeekLogItemList's days list, holding a week number, a double value, a unit
 * and a date as mapped by Gson and stored by Realm. It mirrors DayLogItem but has no target and
 * keeps the value as a double rather than a float.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Date;

public class WeekLogItem extends RealmObject {
    @SerializedName("week")
    private int mWeek;
    @SerializedName("value")
    private double mValue;
    @SerializedName("unit")
    private String mUnit;
    @SerializedName("date")
    private Date mDate;

    public WeekLogItem() {
    }

    public int getWeek() {
        return mWeek;
    }

    public void setWeek(int week) {
        this.mWeek = week;
    }

    public double getValue() {
        return mValue;
    }

    public void setValue(double value) {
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
