/*
 * Supplies the pairing presenter bound to one screen. The screen is fixed when the module is
 * constructed. Each provide call combines it with seven services from the graph into a new
 * PairingProcessPresenter.
 */
package com.gallarel.powerwatch.pairing.pairing.di;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.support.annotation.NonNull;

import com.gallarel.powerwatch.ble.pairing.PairingManager;
import com.gallarel.powerwatch.cloudservices.ApiService;
import com.gallarel.powerwatch.cloudservices.UserProfileService;
import com.gallarel.powerwatch.pairing.pairing.PairingProcessContract;
import com.gallarel.powerwatch.pairing.pairing.presenter.PairingProcessPresenter;
import com.gallarel.powerwatch.shared.alerts.AlertsManager;
import com.gallarel.powerwatch.shared.connection.WatchConnectionState;

import dagger.Provides;

@PairingProcessScope
@dagger.Module
public class PairingProcessModule {

    /**
     * The screen that every presenter from this module reports to; one module instance serves one
     * screen.
     */
    @NonNull
    private PairingProcessContract.PairingProcessScreen mScreen;

    public PairingProcessModule(@NonNull PairingProcessContract.PairingProcessScreen screen) {
        mScreen = screen;
    }

    @Provides
    public PairingProcessContract.PairingProcessUserActions providePairingProcessPresenter(
            PairingManager pairingManager,
            ApiService apiService,
            UserProfileService userProfileService,
            Context context,
            AlertsManager alertsManager,
            WatchConnectionState watchConnectionState,
            BluetoothAdapter bluetoothAdapter) {
        // The presenter constructor takes its arguments in a different order from this method's
        // parameters: the screen comes first and the pairing manager sixth. Match the two lists by
        // type when editing.
        return new PairingProcessPresenter(mScreen, apiService, userProfileService, context,
                alertsManager, pairingManager, watchConnectionState, bluetoothAdapter);
    }
}
