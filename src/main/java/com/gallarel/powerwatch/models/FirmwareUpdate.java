/*
 * Stores a firmware update description as a Realm record, filled by Gson from the keys
 * device_version_no, device_file_url and device_filename, with a plain getter and setter for each.
 */
package com.gallarel.powerwatch.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class FirmwareUpdate extends RealmObject {

     @SerializedName("device_version_no")
     private String mDeviceVersionNum;

     @SerializedName("device_file_url")
     private String mDeviceFileUrl;

     @SerializedName("device_filename")
     private String mDeviceFileName;

    /**
     * Realm needs a public constructor with no arguments to create instances.
     */
    public FirmwareUpdate() {

    }

    public String getDeviceVersionNum() {
        return mDeviceVersionNum;
    }

    public void setDeviceVersionNum(String deviceVersionNum) {
        mDeviceVersionNum = deviceVersionNum;
    }

    public String getDeviceFileUrl() {
        return mDeviceFileUrl;
    }

    public void setDeviceFileUrl(String deviceFileUrl) {
        mDeviceFileUrl = deviceFileUrl;
    }

    public String getDeviceFileName() {
        return mDeviceFileName;
    }

    public void setDeviceFileName(String deviceFileName) {
        mDeviceFileName = deviceFileName;
    }
}
