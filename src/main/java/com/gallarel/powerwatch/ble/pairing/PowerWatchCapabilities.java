/*
 * Holds the GATT UUID strings the pairing code parses with UUID.fromString. Communicators write to
 * an RX characteristic (DTP for the classic watch, PWX for PowerWatch X) and read notifications
 * from BASIC_DTP_SERVICE_TX, while PairingManagerImpl treats the presence of the PWX RX
 * characteristic as the sign of an X watch.
 */
package com.gallarel.powerwatch.ble.pairing;

public class PowerWatchCapabilities {
    public enum Descriptor {
        NOTIFICATION_DESCRIPTOR("00002902-0000-1000-8000-00805f9b34fb");
        String uuidString;

        Descriptor(String uuidString) {
            this.uuidString = uuidString;
        }
    }

    public enum ServiceType {
        DTP_SERVICE("00002760-08C2-11E1-9073-0E8AC72E1011"),
        OTA_SERVICE("00002760-08C2-11E1-9073-0E8AC72E1001");

        public String uuidString;

        ServiceType(String uuidString) {
            this.uuidString = uuidString;
        }
    }

    public enum CharacteristicType {
        BASIC_DTP_SERVICE_RX("00002760-08C2-11E1-9073-0E8AC72E0011"),
        BASIC_DTP_SERVICE_PWX_RX("00002760-08C2-11E1-9073-0E8AC72E0013"), //PowerWatch X
        BASIC_DTP_SERVICE_TX("00002760-08C2-11E1-9073-0E8AC72E0012"),
        BASIC_OTA_SERVICE_RX("00002760-08C2-11E1-9073-0E8AC72E0001"),
        BASIC_OTA_SERVICE_TX("00002760-08C2-11E1-9073-0E8AC72E0002");

        public String uuidString;

        CharacteristicType(String uuidString) {
            this.uuidString = uuidString;
        }
    }
}
