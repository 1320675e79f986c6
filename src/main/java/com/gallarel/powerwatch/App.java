/*
 * Sets up the application process in `onCreate`: it configures the default Realm, builds the
 * dependency graph, then subscribes to Bluetooth adapter state changes. When Bluetooth turns on,
 * the stored user's default device starts the watch connection; any other state stops the
 * connection if it is running. The order matters, because both the subscription and `getComponent`
 * depend on Realm and `appComponent` being ready. Startup ends by enqueueing notification monitor
 * work.
 */
package com.gallarel.powerwatch;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.gallarel.powerwatch.models.User;
import com.gallarel.powerwatch.shared.connection.NotificationCollectorMonitorService;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

public class App extends Application {

    /**
     * Assigned in `setUpGraph` during `onCreate`, so it is null until then, despite the
     * annotation.
     */
    @NonNull
    public AppComponent appComponent;

    @Override
    @SuppressLint("CheckResult")
    public void onCreate() {
        super.onCreate();
        // Must run before anything opens a Realm, including the subscriber below, which calls
        // `getDefaultInstance`.
        RealmDB.initRealm(this);
        setUpGraph();

        WatchConnectionState watchConnectionState = appComponent.getWatchConnectionState();
        appComponent.getBluetoothManager().getChangeState(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF).
                observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            if (BluetoothAdapter.STATE_ON == state) {
                // Each ON event opens its own Realm instance, and the `finally` block closes it
                // whether or not startup succeeds.
                Realm realm = Realm.getDefaultInstance();
                try {
                    User user = realm.where(User.class).findFirst();
                    if (user != null && user.getDefaultDevice() != null) {
                        // Runs only when a user row exists and has a default device; with no user,
                        // Bluetooth turning on does nothing.
                        watchConnectionState.init(getApplicationContext(), user.getDefaultDevice().copy());
                    }
                } catch (Exception e) {
                    Log.e(App.class.getSimpleName(), "Unable to start connection service. Error is: " + e.getMessage());
                } finally {
                    realm.close();
                }
            } else if (watchConnectionState.isServiceRunning()) {
                // Non-ON states stop the connection only if the service reports it is running, so
                // repeated OFF events are harmless.
                watchConnectionState.destroy(getApplicationContext());
            }
        }, (e) -> Log.e(App.class.getSimpleName(), "Unable to start connection service. Error is: " + e.getMessage()));
        NotificationCollectorMonitorService.enqueueWork(this, NotificationCollectorMonitorService.class, 1, new Intent());
    }

    protected void setUpGraph() {
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent getComponent() {
        return appComponent;
    }

    /**
     * Casts the application context, so it fails with `ClassCastException` if the process's
     * `Application` is not `App`.
     */
    public static App getApp(Context context) {
        return (App) context.getApplicationContext();
    }
}
