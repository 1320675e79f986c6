/*
 * Runs a low-latency BLE scan with an empty filter and narrows the results in the app. A result
 * needs a scan record and a device, plus a name recognised as a PowerWatch. When macAddress is
 * given, it must also match the value Utils derives from the device's MAC. The first such result
 * ends the stream and is paired with whether it advertises the DTP service.
 */
package com.gallarel.powerwatch.shared;

import android.content.Context;
import android.os.ParcelUuid;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.util.Log;

import com.gallarel.powerwatch.Utils;
import com.gallarel.powerwatch.ble.Utilities;
import com.gallarel.powerwatch.ble.pairing.PowerWatchCapabilities;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.scan.ScanFilter;
import com.polidea.rxandroidble.scan.ScanResult;
import com.polidea.rxandroidble.scan.ScanSettings;

import java.util.List;

import rx.Observable;

public class PowerWatchScanner {

    public Observable<Pair<ScanResult, Boolean>> scanForPowerWatch(Context context, @Nullable String macAddress) {
        // Each call builds its own client.
        RxBleClient rxBleClient = RxBleClient.create(context);
        Log.d(PowerWatchScanner.class.getSimpleName(), "Start scanning for services...");
        return rxBleClient.scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build(),
                new ScanFilter.Builder()
                        // add custom filters if needed
                        .build()
        )
                .filter(scanResult -> {
                    // Results missing the record or the device are dropped, because the name
                    // lookup below needs both.
                    if (scanResult == null || scanResult.getScanRecord() == null || scanResult.getBleDevice() == null) {
                        return false;
                    }

                    Log.d(PowerWatchScanner.class.getSimpleName(), "onScanResult: " + scanResult.toString());

                    // The advertised name from the scan record wins, and the device's own name is
                    // the fallback.
                    String deviceName = scanResult.getScanRecord().getDeviceName() != null ? scanResult.getScanRecord().getDeviceName() : scanResult.getBleDevice().getName();

                    return Utilities.isDevicePowerwatchType(deviceName);
                })
                .filter(scanResult -> macAddress == null || macAddress.equals(Utils.getPhoneWatchUUID(context, scanResult.getBleDevice().getMacAddress())))
                .first()
                .map(scanResult -> {
                    // UUIDs are compared as strings ignoring case, so an upper-case advertisement
                    // still matches; the result is true on the first match and false when none
                    // match or none are advertised.
                    List<ParcelUuid> uuids = scanResult.getScanRecord().getServiceUuids();
                    //make sure the device contains the target
                    if (uuids != null && !uuids.isEmpty()) {
                        Log.d(PowerWatchScanner.class.getSimpleName(), "UUIDs size: " + uuids.size());
                        for (ParcelUuid uuid : uuids) {
                            Log.d(PowerWatchScanner.class.getSimpleName(), "Checking service: " + uuid.getUuid().toString());
                            if (uuid.getUuid().toString().equalsIgnoreCase(PowerWatchCapabilities.ServiceType.DTP_SERVICE.uuidString)) {
                                return new Pair<>(scanResult, true);
                            }
                        }

                        return new Pair<>(scanResult, false);
                    } else {
                        return new Pair<>(scanResult, false);
                    }
                });
    }
}
