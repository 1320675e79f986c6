/*
 * Supplies the app-wide objects of a Dagger graph: each @Provides method builds one interface
 * implementation or concrete class from dependencies that Dagger resolves and passes in. Most
 * methods create their object on the first call, store it in a field and return that same object
 * afterwards, so arguments passed on later calls are ignored and the object keeps the dependencies
 * it was first built with. Six methods instead return a new object on every call. The cached
 * objects are linked: the watch connection state goes to the sync, pairing, watch face and alerts
 * code, and the API and user profile services feed the alerts and alarms managers.
 */
package com.gallarel.powerwatch.shared;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.CallbackManager;
import com.gallarel.powerwatch.AppScope;
import com.gallarel.powerwatch.ble.pairing.PairingManager;
import com.gallarel.powerwatch.ble.pairing.PairingManagerImpl;
import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.ble.pairing.SyncManagerImpl;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.ApiServiceImpl;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.cloudservices.UserProfileServiceImpl;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.db.LogCache;
import com.gallarel.powerwatch.db.implementation.AppDataCacheImpl;
import com.gallarel.powerwatch.db.implementation.LogCacheImpl;
import com.gallarel.powerwatch.friends.model.FriendInfoDataProvider;
import com.gallarel.powerwatch.friends.model.FriendsInfoDataProviderImpl;
import com.gallarel.powerwatch.main.profile.language.LanguageController;
import com.gallarel.powerwatch.main.profile.language.LanguageControllerImpl;
import com.gallarel.powerwatch.retrofit.RequestInterceptor;
import com.gallarel.powerwatch.retrofit.ResponseHandlerInterceptor;
import com.gallarel.powerwatch.shared.alerts.AlarmsManager;
import com.gallarel.powerwatch.shared.alerts.AlarmsManagerImpl;
import com.gallarel.powerwatch.shared.alerts.AlertsCommunicator;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.AlertsManagerImpl;
import com.gallarel.powerwatch.shared.alerts.AlertsMessageFormatter;
import com.gallarel.powerwatch.shared.alerts.AlertsStorage;
import com.gallarel.powerwatch.shared.alerts.NotificationManager;
import com.gallarel.powerwatch.shared.alerts.PhoneCallResolver;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;
import com.gallarel.powerwatch.watchface.WatchFaceCommunicator;

import dagger.Provides;

/**
 * Module that holds all the app-wide shared objects
 */

@AppScope
@dagger.Module
public class SharedDataModule {

    /**
     * Each field starts null and is set once, by the first call of its provide method; nothing
     * here resets it, so a value lives as long as this module instance.
     */
    @Nullable
    private UserProfileService mUserProfileService;
    @Nullable private ApiService mApiService;
    @Nullable private RequestInterceptor mRequestInterceptor;
    @Nullable private LogCache mLogCache;
    @Nullable private AppDataCache mAppDataCache;
    @Nullable private SyncManager mSyncManager;
    @Nullable private WatchFaceCommunicator mWatchFaceCommunicator;
    @Nullable private FriendInfoDataProvider mFriendInfoDataProvider;
    @Nullable private RxBus mRxBus;
    /**
     * Declared as the implementation type because provideAlertManager and provideAlertStorage both
     * fill and return this one field, so whichever runs first creates the object that the other
     * then returns as well.
     */
    @Nullable private AlertsManagerImpl mAlertsManager;
    @Nullable private WatchConnectionState mWatchConnectionState;
    @Nullable private NotificationManager mNotificationManager;
    @Nullable private AlarmsManager mAlarmsManager;
    @Nullable private ResponseHandlerInterceptor mResponseHandlerInterceptor;
    @Nullable AlertsMessageFormatter alertsMessageFormatter;
    @Nullable private AlertsCommunicator alertsCommunicator;

    /**
     * On the first call it gets the cached data cache, log cache and interceptors; the constructor
     * takes the log cache second, in a different order from this method's parameters.
     */
    @Provides
    UserProfileService provideUserProfileService(@NonNull AppDataCache appDataCache,
                                                 @NonNull RequestInterceptor requestInterceptor,
                                                 LogCache logCache,
                                                 ResponseHandlerInterceptor responseHandlerInterceptor) {
        if (mUserProfileService == null) {
            mUserProfileService = new UserProfileServiceImpl(appDataCache, logCache, requestInterceptor,
                    responseHandlerInterceptor);
        }
        return mUserProfileService;
    }

    /**
     * The constructor order is data cache, log cache, context, request interceptor, response
     * handler interceptor, which differs from the parameter order; keep both in step when changing
     * either signature.
     */
    @Provides
    ApiService provideApiService(AppDataCache appDataCache,
                                 LogCache logCache,
                                 RequestInterceptor requestInterceptor,
                                 Context context,
                                 ResponseHandlerInterceptor responseHandlerInterceptor){
        if (mApiService == null) {
            mApiService = new ApiServiceImpl(appDataCache, logCache, context, requestInterceptor,
                    responseHandlerInterceptor);
        }
        return mApiService;
    }

    /**
     * Holds on to the Context passed on the first call; a Context passed later is never used.
     */
    @Provides
    RequestInterceptor provideRequestInterceptor(@NonNull Context context) {
        if (mRequestInterceptor == null) {
            mRequestInterceptor = new RequestInterceptor(context);
        }
        return mRequestInterceptor;
    }

    @Provides
    LogCache provideLogCache() {
        if (mLogCache == null) {
            mLogCache = new LogCacheImpl();
        }
        return mLogCache;
    }

    @Provides
    AppDataCache provideAppDataCache() {
        if (mAppDataCache == null) {
            mAppDataCache = new AppDataCacheImpl();
        }
        return mAppDataCache;
    }

    /**
     * Returns the app's alerts NotificationManager type, not Android's system service class of the
     * same name.
     */
    @Provides
    NotificationManager provideNotificationManager() {
        if (mNotificationManager == null) {
            mNotificationManager = new NotificationManagerImpl();
        }
        return mNotificationManager;
    }

    /**
     * Not cached: each injection gets its own PairingManagerImpl, though all of them share the
     * graph's WatchConnectionState.
     */
    @Provides
    PairingManager providePairingManager(@NonNull WatchConnectionState watchConnectionStates) {
        return new PairingManagerImpl(watchConnectionStates);
    }

    @Provides
    SyncManager provideSyncManager(@NonNull WatchConnectionState watchConnectionStates) {
        if (mSyncManager == null) {
            mSyncManager = new SyncManagerImpl(watchConnectionStates);
        }
        return mSyncManager;
    }

    @Provides
    WatchFaceCommunicator provideWatchFaceCommunicator(@NonNull WatchConnectionState watchConnectionStates) {
        if (mWatchFaceCommunicator == null) {
            mWatchFaceCommunicator = new WatchFaceCommunicator(watchConnectionStates);
        }
        return mWatchFaceCommunicator;
    }

    /**
     * Cached, so the formatter from the first call stays inside the communicator even though
     * provideAlertsManagerFormatter makes a new formatter each time; the constructor takes the
     * alerts manager first and the connection state second.
     */
    @Provides
    AlertsCommunicator provideAlertsCommunicator(@NonNull WatchConnectionState watchConnectionStates,
                                                 @NonNull AlertsManager alertsManager,
                                                 @NonNull AlertsMessageFormatter formatter) {
        if (alertsCommunicator == null) {
            alertsCommunicator = new AlertsCommunicator(alertsManager, watchConnectionStates, formatter);
        }
        return alertsCommunicator;
    }

    /**
     * Not cached; each LanguageControllerImpl wraps the shared user profile service.
     */
    @Provides
    LanguageController provideLanguageController(UserProfileService userProfileService) {
        return new LanguageControllerImpl(userProfileService);
    }

    @Provides
    BluetoothManager provideBluetoothManager(Context context) {
        return new BluetoothManagerImpl(context);
    }

    @Provides
    FacebookManager provideFacebookManager(UserProfileService userProfileService) {
        return new FacebookManagerImpl(userProfileService);
    }

    @Provides
    FriendInfoDataProvider provideFriendInfoDataProvider(LogCache logCache) {
        if (mFriendInfoDataProvider == null) {
            mFriendInfoDataProvider = new FriendsInfoDataProviderImpl(logCache);
        }
        return mFriendInfoDataProvider;
    }

    /**
     * Each call asks the Facebook SDK for a new CallbackManager, so separate injection sites get
     * separate instances.
     */
    @Provides
    CallbackManager provideCallbackManager() {
        return CallbackManager.Factory.create();
    }

    @Provides
    RxBus provideRxBus() {
        if (mRxBus == null) {
            mRxBus = new RxBus();
        }
        return mRxBus;
    }

    /**
     * A new PhoneCallResolver is made only when the manager itself is created, so every later call
     * reuses the resolver inside the cached manager.
     */
    @Provides
    AlertsManager provideAlertManager(@NonNull Context context,
                                      @NonNull ApiService apiService,
                                      @NonNull UserProfileService userProfileService) {
        if (mAlertsManager == null) {
            mAlertsManager = new AlertsManagerImpl(context, new PhoneCallResolver(), apiService,
                    userProfileService);
        }
        return mAlertsManager;
    }

    /**
     * Shares mAlertsManager with provideAlertManager: if AlertsManager is injected first and
     * AlertsStorage later, both receive the same AlertsManagerImpl and this method's arguments are
     * ignored.
     */
    @Provides
    AlertsStorage provideAlertStorage(@NonNull Context context,
                                      @NonNull ApiService apiService,
                                      @NonNull UserProfileService userProfileService) {
        if (mAlertsManager == null) {
            mAlertsManager = new AlertsManagerImpl(context, new PhoneCallResolver(), apiService,
                    userProfileService);
        }
        return mAlertsManager;
    }

    /**
     * The single connection state that the sync manager, watch face communicator, alerts
     * communicator and every pairing manager are built around.
     */
    @Provides
    WatchConnectionState provideConnectionState() {
        if (mWatchConnectionState == null) {
            mWatchConnectionState = new WatchConnectionState();
        }
        return mWatchConnectionState;
    }

    @Provides
    ResponseHandlerInterceptor provideResponseHandlerInterceptor() {
        if (mResponseHandlerInterceptor == null) {
            mResponseHandlerInterceptor = new ResponseHandlerInterceptor();
        }
        return mResponseHandlerInterceptor;
    }

    /**
     * The API and user profile services given on the first call are the ones the cached manager
     * keeps.
     */
    @Provides
    AlarmsManager provideAlarmsManager(@NonNull ApiService apiService,
                                       @NonNull UserProfileService userProfileService) {
        if (mAlarmsManager == null) {
            mAlarmsManager = new AlarmsManagerImpl(apiService, userProfileService);
        }
        return mAlarmsManager;
    }

    /**
     * Not cached, so each injection site gets its own formatter; the alerts communicator keeps
     * only the one it received when first built.
     */
    @Provides
    AlertsMessageFormatter provideAlertsManagerFormatter() {
        return new AlertsMessageFormatter();
    }
}
