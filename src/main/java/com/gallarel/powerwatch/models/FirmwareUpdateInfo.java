/*
 * Carries an update URL and version in a plain Serializable object rather than a Realm record, so
 * it can be passed wherever Java serialization is used.
 */
package com.gallarel.powerwatch.models;

import java.io.Serializable;

public class FirmwareUpdateInfo implements Serializable {
    private String updateUrl;
    private String updateVersion;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }
}
