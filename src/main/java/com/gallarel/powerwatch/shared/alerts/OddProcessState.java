/*
 * Cuts the next 19 bytes off the payload as an odd continuation packet and hands the rest to
 * EvenProcessState; a remainder of at most 19 bytes goes to FinalProcessState instead.
 */
package com.gallarel.powerwatch.shared.alerts;

import java.util.ArrayList;

class OddProcessState extends State {

    @Override
    public ArrayList<byte[]> process(ArrayList<byte[]> dataList, byte[] data, boolean isEvenPacket) {
        // A remainder of exactly 19 bytes becomes a -4 final packet, not a -2 packet.
        if (data.length <= 19) {
            nextState = new FinalProcessState();
            return nextState.process(dataList, data, false);
        }
        byte[] tempData = new byte[19];
        System.arraycopy(data, 0, tempData, 0, tempData.length);
        // -2 marks an odd continuation packet
        dataList.add(prependData(tempData, (byte) -2));
        if (data.length > 19) {
            tempData = new byte[data.length - 19];
            System.arraycopy(data, 19, tempData, 0, tempData.length);
            nextState = new EvenProcessState();
            return nextState.process(dataList, tempData, !isEvenPacket);
        } else {
            return dataList;
        }
    }


}
