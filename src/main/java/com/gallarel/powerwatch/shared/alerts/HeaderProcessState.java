/*
 * Starts a packet sequence: the first packet carries marker -1 and the first payload bytes, and
 * any remainder goes through the alternating odd and even states to a final packet.
 */
package com.gallarel.powerwatch.shared.alerts;

import java.util.ArrayList;
import java.util.Arrays;

class HeaderProcessState extends State {

    @Override
    public ArrayList<byte[]> process(ArrayList<byte[]> packetList, byte[] data, boolean isEvenPacket) {
        // Under 20 bytes the whole message is one padded header packet and no -4 packet follows.
        if (data.length < 20) {
            byte[] packet = new byte[20];
            System.arraycopy(data, 0, packet, 1, data.length);
            // -1 marks the header packet
            packet[0] = -1;
            Arrays.fill(packet, data.length + 1, packet.length, (byte) 0);
            packetList.add(packet);
            return packetList;
        }
        byte[] packet = new byte[19];
        System.arraycopy(data, 0, packet, 0, packet.length);
        packetList.add(prependData(packet, (byte) -1));
        byte[] remain = new byte[data.length - 19];
        System.arraycopy(data, 19, remain, 0, remain.length);
        nextState = new OddProcessState();
        // For 45 bytes: header takes 19, OddProcessState takes 19, and the last 7 reach
        // FinalProcessState through EvenProcessState, giving packets -1, -2, -4.
        return nextState.process(packetList, remain, true);
    }

}
