package com.gallarel.powerwatch.shared.alerts;

import java.util.ArrayList;

/**
 * A step of the packet splitter. Each state turns part of the payload into 20-byte packets, a
 * marker byte first, and hands the rest to its next state.
 */
abstract class State {

    State nextState;

    public abstract ArrayList<byte[]> process(ArrayList<byte[]> packetList, byte[] data, boolean isEvenPacket);

    /**
     * Builds one 20-byte packet: the marker at index 0, then the data, zero-padded.
     */
    byte[] prependData(byte[] data, byte marker) {
        byte[] packet = new byte[20];
        packet[0] = marker;
        System.arraycopy(data, 0, packet, 1, Math.min(data.length, 19));
        return packet;
    }
}
