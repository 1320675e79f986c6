/*
 * Checks that the link to a paired watch follows the phone's Bluetooth. A StandInWatch is paired,
 * and Bluetooth is switched off; the test waits until WatchConnectionState reports its service
 * stopped, then asserts that it is not connected. Bluetooth is then switched back on, and the test
 * waits until the connection is back.
 */
package com.gallarel.powerwatch.shared.connection;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.gallarel.powerwatch.AppHost;
import com.gallarel.powerwatch.shared.model.WatchModel;

import org.junit.Test;

import standin.watch.StandInWatch;

public class ConnectionTest extends AppHost {

    @Test
    public void theLinkToThePairedWatchFollowsBluetoothOffAndOn() throws Exception {
        StandInWatch watch = new StandInWatch(false, "C0:FF:EE:00:00:09", "SN-9", "02.14.03", 60);
        pairWatch(signUpVerified("bt@example.com", "secret123"), watch, WatchModel.ModelType.MATRIX_POWERWATCH);
        WatchConnectionState connection = mApp.appComponent.getWatchConnectionState();

        switchBluetooth(false);
        // The test waits for the service to stop before checking the connection, so the assert
        // does not run while a disconnect is still pending.
        idleUntil(() -> !connection.isServiceRunning());
        assertFalse(connection.isConnected());

        switchBluetooth(true);
        idleUntil(connection::isConnected);
    }

    /**
     * Switches the phone's Bluetooth as its settings do: the adapter changes, then says so.
     */
    private void switchBluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        // The intent carries the new state in EXTRA_STATE, so a receiver can read it from the
        // broadcast.
        mApp.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }
}
