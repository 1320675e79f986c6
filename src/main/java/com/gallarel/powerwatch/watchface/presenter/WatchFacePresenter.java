/*
 * Turns a chosen watch face position into a send request, saves the choice per watch in shared
 * preferences, updates the watch's model and tells the screen it is done. loadSavedFace reads the
 * saved position back.
 */
package com.gallarel.powerwatch.watchface.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallarel.powerwatch.shared.model.WatchModel;
import com.gallarel.powerwatch.watchface.WatchFaceCommunicator;
import com.gallarel.powerwatch.watchface.di.WatchFaceContract;

import java.lang.ref.WeakReference;

public class WatchFacePresenter implements WatchFaceContract.WatchFaceAction{

    public static final String SELECTED_WATCH_FACE_KEY = "watch_face_position";

    public static final String SHARED_PREFS = "watch_face";

    /**
     * Held weakly so the presenter does not keep the screen alive; if the screen has been
     * collected, the completion callback is skipped.
     */
    private WeakReference<WatchFaceContract.WatchFaceScreen> mScreen;

    private WatchFaceCommunicator mWatchFaceCommunicator;

    public WatchFacePresenter(final WatchFaceContract.WatchFaceScreen screen, final WatchFaceCommunicator watchFaceCommunicator){
        mScreen = new WeakReference<>(screen);
        mWatchFaceCommunicator = watchFaceCommunicator;
    }


    @Override
    public void sendWatchFace(Context context, int watchId, final int watchFacePos){

        // Positions 0, 1 and 2 match the enum ordinals. The send only starts a subscription, so
        // the steps below run without waiting for the write.
        if(watchFacePos == 0){
            mWatchFaceCommunicator.sendWatchFace(WatchFaceCommunicator.WATCH_FACES.DEFAULT);
        } else if(watchFacePos == 1){
            mWatchFaceCommunicator.sendWatchFace(WatchFaceCommunicator.WATCH_FACES.STRIPPED);
        } else if(watchFacePos == 2){
            mWatchFaceCommunicator.sendWatchFace(WatchFaceCommunicator.WATCH_FACES.SPLIT);
        }
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS,
                Context.MODE_PRIVATE);
        // The key is the base name plus the watch id; for example, watch 3 is stored under
        // watch_face_position3.
        preferences.edit().putInt(SELECTED_WATCH_FACE_KEY + watchId, watchFacePos).apply();

        final WatchModel watchModel = WatchModel.getWatchByID(watchId);
        watchModel.setSelectedFace(watchModel.getWatchFaces()[watchFacePos]);

        final WatchFaceContract.WatchFaceScreen screen = mScreen.get();
        if(screen != null){
            screen.onWatchFaceCompleted(watchId, watchFacePos);
        }

    }

    @Override
    public int loadSavedFace(Context context, final int watchId){
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS,
                Context.MODE_PRIVATE);
        // Returns 0, the first face, when nothing has been saved for this watch.
        return preferences.getInt(SELECTED_WATCH_FACE_KEY + watchId, 0);
    }
}
