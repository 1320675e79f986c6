/*
 * Declares pairing a watch for a user, emitting its WatchInitInfo, and a destroy call for
 * teardown.
 */
package com.gallarel.powerwatch.ble.pairing;

import android.content.Context;

import com.gallarel.powerwatch.ble.syncing.model.WatchInitInfo;
import com.gallarel.powerwatch.models.User;

import rx.Observable;

public interface PairingManager {
    Observable<WatchInitInfo> performPairing(Context context, User user);
    void destroy();
}
