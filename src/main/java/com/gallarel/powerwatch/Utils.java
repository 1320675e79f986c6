/*
 * Static helpers that build device-describing strings: a model-and-release label, and an
 * identifier made by hashing the Android ID joined with a caller-given string; the version getters
 * return fixed literals.
 */
package com.gallarel.powerwatch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class Utils {

    /**
     * Returns model and model apis version
     */
    public static String getPhoneModelAndVersion() {
        return Build.MODEL.concat(" ").concat(Build.VERSION.RELEASE);
    }

    /**
     * Returns the uuid of the phone + watch pair
     */
    @SuppressLint("HardwareIds")
    public static String getPhoneWatchUUID(Context context, String mUUID) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String theString = android_id.concat(mUUID);
        // The name-based UUID is an MD5 hash of the joined bytes, so the same Android ID and mUUID
        // always give the same upper-case result.
        return UUID.nameUUIDFromBytes(theString.getBytes()).toString().toUpperCase();
    }

    public static String getAppVersion() {
        return "2.12.2";
    }

    public static int getVersionCode() {
        return 61;
    }
}
