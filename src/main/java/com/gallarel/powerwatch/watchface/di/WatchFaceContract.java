/*
 * Pairs the presenter actions for sending and loading a watch face with the screen callback fired
 * once a face is sent.
 */
package com.gallarel.powerwatch.watchface.di;

import android.content.Context;

public interface WatchFaceContract {

    interface WatchFaceAction {

        void sendWatchFace(Context context, int watchId, int watchFacePos);

        int loadSavedFace(Context context, final int watchId);

    }

    interface WatchFaceScreen {

        void onWatchFaceCompleted(final int watchId, final int watchFacePos);
    }
}
