/*
 * Supplies the OTA presenter and communicator, built around the screen passed to the constructor.
 * The communicator is created on the first request and kept in a field, so every later request to
 * this module instance gets the same object. Each presenter receives that screen, the shared
 * communicator and the services handed in by the component.
 */
package com.gallarel.powerwatch.ota.di;

import android.support.annotation.NonNull;

import com.gallarel.powerwatch.ble.pairing.SyncManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.db.AppDataCache;
import com.gallarel.powerwatch.ota.OTAProcessContract;
import com.gallarel.powerwatch.ota.presenter.OTAProcessPresenter;
import com.gallarel.powerwatch.ota.service.OTACommunicator;
import com.gallarel.powerwatch.shared.BluetoothManager;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.alerts.NotificationManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.Provides;

/**
 * Provides the dependencies of the OTA process.
 */
@dagger.Module
@OTAProcessScope
public class OTAProcessModule {

    /**
     * Set once in the constructor and given to every presenter this module builds, so presenter
     * callbacks reach that screen.
     */
    @NonNull
    private OTAProcessContract.OTAProcessScreen mScreen;

    /**
     * Stays null until the first provideOTACommunicator call and then holds the single
     * communicator this module hands out.
     */
    private OTACommunicator otaCommunicator;

    public OTAProcessModule(@NonNull OTAProcessContract.OTAProcessScreen screen) {
        this.mScreen = screen;
    }

    @Provides
    public OTACommunicator provideOTACommunicator(@NonNull WatchConnectionState wcs) {
        // Only the WatchConnectionState from the first call is used; later calls ignore their
        // argument and return the stored communicator.
        if (otaCommunicator == null){
            otaCommunicator = new OTACommunicator(wcs);
        }

        return otaCommunicator;
    }

    @Provides
    public OTAProcessContract.OTAProcessUserActions provideOTAProcessPresenter(@NonNull OTACommunicator otaCommunicator,
                                                                               @NonNull ApiService apiService,
                                                                               @NonNull UserProfileService userProfileService,
                                                                               @NonNull SyncManager syncManager,
                                                                               @NonNull BluetoothManager bluetoothManager,
                                                                               @NonNull NotificationManager notificationManager,
                                                                               @NonNull WatchConnectionState wcs,
                                                                               @NonNull AppDataCache appDataCache,
                                                                               @NonNull AlertsManager alertsManager) {
        // Builds a new presenter on each call; the screen comes from this module, while the shared
        // communicator and the other services arrive as parameters.
        return new OTAProcessPresenter(mScreen,
                otaCommunicator,
                apiService,
                userProfileService,
                syncManager,
                bluetoothManager,
                notificationManager,
                wcs,
                appDataCache,
                alertsManager);
    }
}
