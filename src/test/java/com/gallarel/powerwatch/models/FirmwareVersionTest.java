/*
 * Unit tests of the firmware checks on Device and DevicePresenter, run without the app. Versions
 * in the two-digit dotted form compare by major, then minor. Other forms fail the checks, and
 * model id together with version decides which features a device has. The device helper builds a
 * Device with only those two fields set.
 */
package com.gallarel.powerwatch.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallarel.powerwatch.main.device.presenter.DevicePresenter;

import org.junit.Test;

public class FirmwareVersionTest {

    @Test
    public void versionsCompareByMajorThenMinorWithEqualCountingAsGreater() {
        // Equal major and minor counts as greater. Single-digit parts, a prefix or null all give
        // false.
        assertTrue(Device.isFwGreaterThan("02.10.00", 2, 10));
        assertFalse(Device.isFwGreaterThan("02.09.99", 2, 10));
        assertTrue(Device.isFwGreaterThan("03.00.00", 2, 14));
        assertFalse(Device.isFwGreaterThan("01.99.00", 2, 10));
        assertFalse(Device.isFwGreaterThan("2.10.0", 2, 10));
        assertFalse(Device.isFwGreaterThan("v2.10.00", 2, 10));
        assertFalse(Device.isFwGreaterThan(null, 2, 10));
    }

    @Test
    public void firmwareOneIsOldAndOnlyTheXModelOnNewFirmwareTakesNotificationsAndEarlierWatchFaces() {
        assertTrue(device("1", "01.05.07").isOldFirmware());
        assertFalse(device("1", "02.14.03").isOldFirmware());
        // Model 3 on 02.10.00 gets notifications, while model 1 does not, even on 02.14.03.
        assertTrue(device("3", "02.10.00").isNotificationsSupported());
        assertFalse(device("3", "01.10.00").isNotificationsSupported());
        assertFalse(device("1", "02.14.03").isNotificationsSupported());
        assertTrue(device("3", "02.10.00").isWatchFacesSupported());
        assertFalse(device("1", "02.13.00").isWatchFacesSupported());
    }

    @Test
    public void anUpdateIsOfferedOnlyForALaterVersionOfTheSameWidth() {
        assertTrue(DevicePresenter.isUpdateAvailable("02.14.03", "02.15.00"));
        // A suffix on the current version still allows an update. An equal or older offer, or a
        // current version of a different width, gives none.
        assertTrue(DevicePresenter.isUpdateAvailable("02.14.03-beta", "02.14.04"));
        assertFalse(DevicePresenter.isUpdateAvailable("02.15.00", "02.15.00"));
        assertFalse(DevicePresenter.isUpdateAvailable("02.15.00", "02.14.09"));
        assertFalse(DevicePresenter.isUpdateAvailable("2.14", "02.15.00"));
    }

    private static Device device(String modelId, String version) {
        Device device = new Device();
        device.setModelId(modelId);
        device.setVersionNo(version);
        return device;
    }
}
