/*
 * Declares the objects the app can pull from its dependency graph, built from `AppModule` and
 * `SharedDataModule`. `DaggerAppComponent` implements each getter by calling a provider, and `App`
 * keeps the built instance in `appComponent`. Other code reaches it through
 * `App.getApp(context).getComponent()`. Adding a getter here needs a matching binding in one of
 * the two modules.
 */
package com.gallarel.powerwatch;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.facebook.CallbackManager;
import com.gallarel.powerwatch.ble.pairing.PairingManager;
import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.FacebookManager;
import com.gallarel.powerwatch.shared.RxBus;
import com.gallarel.powerwatch.shared.SharedDataModule;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsStorage;
import com.gallarel.powerwatch.shared.alerts.NotificationManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.watchface.WatchFaceCommunicator;

import dagger.Component;

/**
 * In the implementation shown, no provider is wrapped for caching. Each getter runs its factory,
 * and whether it returns a shared instance depends on the module method.
 */
@AppScope
@Component(modules = {AppModule.class, SharedDataModule.class})
public interface AppComponent {


    UserProfileService getUserProfileService();

    PairingManager getPairingManager();

    SyncManager getSyncManager();

    WatchFaceCommunicator getWatchFaceCommunicator();

    AlertsCommunicator getAlertsCommunicator();

    ApiService getApiService();

    BluetoothAdapter getBluetoothAdapter();

    Context getContext();

    LanguageController getLanguageController();

    NotificationManager getNotificationManager();

    LogCache getLogCache();

    // `App.onCreate` uses this to observe Bluetooth adapter ON/OFF changes.
    BluetoothManager getBluetoothManager();

    FacebookManager getFacebookManager();

    FriendInfoDataProvider getFriendInfoDataProvider();

    CallbackManager getCallbackManager();

    RxBus getRxBus();

    AppDataCache getAppDataCache();

    AlertsManager getAlertsManager();

    AlertsStorage getAlertsStorage();

    // `App.onCreate` uses this to start or stop the watch connection when Bluetooth changes state.
    WatchConnectionState getWatchConnectionState();

    ResponseHandlerInterceptor getResponseHandlerInterceptor();

    AlarmsManager getAlarmsManager();
}
