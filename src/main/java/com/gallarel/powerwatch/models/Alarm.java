/*
 * Holds one alarm as a Realm record filled by Gson from the keys id, time and repeat, keeping the
 * repeat days as one comma-separated string.
 */
package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Alarm extends RealmObject {

    @SerializedName("id")
    private long mId;

    @SerializedName("time")
    private String mTime;

    @SerializedName("repeat")
    private String mRepeat;

    public Alarm() {

    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * Splits the string on commas and parses each piece, so "1,3,5" gives [1, 3, 5] and an empty
     * string gives an empty list; a piece such as " 3" throws NumberFormatException.
     */
    public List<Integer> getRepeat() {
        List<Integer> repeat;
        if(mRepeat.isEmpty()) {
           repeat = new LinkedList<>();
        } else {

            String[] repStrArr = mRepeat.split(",");

            repeat = new ArrayList<>();

            for (String s : repStrArr) {
                repeat.add(Integer.parseInt(s));
            }
        }

        return repeat;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setRepeat(String repeat) {
        mRepeat = repeat;
    }
}
