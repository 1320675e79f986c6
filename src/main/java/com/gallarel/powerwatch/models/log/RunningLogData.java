/*
 * Realm wrapper for the JSON "list" of RunningLogItem runs.
 */
package com.gallarel.powerwatch.models.log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RunningLogData extends RealmObject {
    @SerializedName("list")
    private RealmList<RunningLogItem> list;

    public RunningLogData() {
        list = new RealmList<>();
    }

    /**
     * Builds a fresh list and adds a new RunningLogItem for each source entry, so the copy shares
     * no item objects with the source; the source's list must not be null.
     */
    public RunningLogData(RunningLogData item)
    {
        list = new RealmList<>();
        for (RunningLogItem runningLog : item.getList())
            list.add(new RunningLogItem(runningLog));

    }

    public RealmList<RunningLogItem> getList() {
        return list;
    }

    public void setList(RealmList<RunningLogItem> list) {
        this.list = list;
    }
}
