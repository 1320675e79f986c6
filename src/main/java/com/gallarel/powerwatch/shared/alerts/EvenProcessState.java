/*
 * Cuts the next 19 bytes off the payload as an even continuation packet and passes the rest to
 * OddProcessState, so continuation packets alternate until the remainder fits into
 * FinalProcessState.
 */
package com.gallarel.powerwatch.shared.alerts;

import java.util.ArrayList;

class EvenProcessState extends State {

    @Override
    public ArrayList<byte[]> process(ArrayList<byte[]> dataList, byte[] data, boolean isEvenPacket) {
        // Exactly 19 remaining bytes also land here, so they become a -4 final packet rather than
        // a -3 continuation.
        if (data.length <= 19) {
            nextState = new FinalProcessState();
            return nextState.process(dataList, data, false);
        }
        byte[] tempData = new byte[19];
        System.arraycopy(data, 0, tempData, 0, tempData.length);
        // -3 marks an even continuation packet
        dataList.add(prependData(tempData, (byte) -3));
        if (data.length > 19) {
            tempData = new byte[data.length - 19];
            System.arraycopy(data, 19, tempData, 0, tempData.length);

            nextState = new OddProcessState();
            return nextState.process(dataList, tempData, !isEvenPacket);
        } else {
            return dataList;
        }
    }
}
