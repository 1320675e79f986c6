/*
 * Computes the CRC-32 of a whole byte array, returned as an unsigned value in the low 32 bits of a
 * long.
 */
package com.gallarel.powerwatch.ble;

import java.util.zip.CRC32;

public class CRCCalculator {
    public static long calcCRC32(byte[] data) {
        java.util.zip.CRC32 checksum = new CRC32();
        checksum.update(data);
        return checksum.getValue();
    }
}
