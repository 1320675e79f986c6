/*
 * Tracks whether the GPS provider is on and publishes that state through a BehaviorSubject. The
 * constructor reads the current state and seeds the subject. It then registers a receiver for
 * provider-change broadcasts, which re-reads the state and pushes it. Subscribers therefore get
 * the current value at once and then every later change.
 */
package com.gallarel.powerwatch.shared;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import io.reactivex.annotations.Nullable;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class PWLocationManagerImpl implements PWLocationManager {

    private static final String ACTION_GPS = "android.location.PROVIDERS_CHANGED";

    /**
     * Replays the latest state to every new subscriber.
     */
    private BehaviorSubject<Boolean> mLocationSubject = BehaviorSubject.create();
    private BroadcastReceiver locationReceiver;
    private Context mContext;
    @Nullable
    private LocationManager mLocationManager;

    public PWLocationManagerImpl(Context context ){
        mContext = context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Seeded before the receiver is registered, so the subject holds a value even if no
        // broadcast ever arrives.
        mLocationSubject.onNext(checkLocation());
        registerReceiverGPS();
    }

    private boolean checkLocation(){
        boolean isLocationAvailable = false;

        // Only the GPS provider counts; with no LocationManager the state is false.
        if (mContext != null && mLocationManager != null) {
            isLocationAvailable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        return isLocationAvailable;
    }

    private void registerReceiverGPS() {

        if (locationReceiver == null) {

            IntentFilter gpsFilter = new IntentFilter();
            gpsFilter.addAction(ACTION_GPS);

            locationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(intent != null) {
                        String action = intent.getAction();
                        // The state is re-read instead of taken from the intent, and pushed even
                        // when unchanged, so subscribers can see repeated values.
                        if (action != null && action.equals(ACTION_GPS)) {
                            mLocationSubject.onNext(checkLocation());
                        }
                    }
                }
            };
            // register receiver
            mContext.registerReceiver(locationReceiver, gpsFilter);
        }
    }



    @Override
    public Observable<Boolean> isProviderEnabled() {
        return mLocationSubject;
    }

    @Override
    public void showDialog(Context context) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        // The dialog is shown on the passed context, while the settings screen is started from the
        // stored one.
        builder.setMessage("Do you want open GPS setting?").setPositiveButton("OK", (di, i) -> {
            mContext.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
            di.dismiss();
        }).setNegativeButton("Cancel", (di, i) -> di.cancel());
        AlertDialog alertDialog=builder.create();
        alertDialog.show();

    }

}
