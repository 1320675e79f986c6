/*
 * Reports GPS-enabled state as a stream and prompts the user to open location settings.
 */
package com.gallarel.powerwatch.shared;

import android.content.Context;

import rx.Observable;

public interface PWLocationManager {
    Observable<Boolean> isProviderEnabled();
    void showDialog(Context context);
}
