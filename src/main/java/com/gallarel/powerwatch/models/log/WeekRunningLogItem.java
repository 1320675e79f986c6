/*
 * Persisted Realm record for one point of a weekly running log, holding a value, an average and a
 * date; the SerializedName keys let Gson map the JSON fields value, avg and date onto these
 * fields.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Date;

public class WeekRunningLogItem extends RealmObject {
    @SerializedName("value")
    private double value;
    @SerializedName("avg")
    private double average;
    @SerializedName("date")
    private Date date;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
