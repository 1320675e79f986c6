/*
 * Persists one UUID string in Realm, which starts as an empty string rather than null once
 * constructed.
 */
package com.gallarel.powerwatch.models;

import io.realm.RealmObject;

public class DefaultPhoneWatch extends RealmObject {

    private String UUID;

    public DefaultPhoneWatch() {
        setUUID("");
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
}
