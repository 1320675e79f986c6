/*
 * Persisted Realm record grouping a week's WeekRunningLogItem entries with a total and a max,
 * mapped by Gson from the JSON keys list, total and max; the list is a RealmList so Realm stores
 * the items as linked objects.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class WeekRunningLogList extends RealmObject {
    @SerializedName("list")
    private RealmList<WeekRunningLogItem> list;
    @SerializedName("total")
    private double total;
    @SerializedName("max")
    private double max;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public RealmList<WeekRunningLogItem> getList() {
        return list;
    }

    public void setList(RealmList<WeekRunningLogItem> list) {
        this.list = list;
    }
}
