/*
 * Builds the closing 20-byte packet: marker -4, up to 19 payload bytes, then zero padding; input
 * over 19 bytes adds no packet.
 */
package com.gallarel.powerwatch.shared.alerts;

import java.util.ArrayList;
import java.util.Arrays;

class FinalProcessState extends State {

  @Override
  public ArrayList<byte[]> process(ArrayList<byte[]> packetList,
                                   byte[] data, boolean isEvenPacket) {
    byte[] packet = new byte[20];
    if (data.length <= 19) {
      System.arraycopy(data, 0, packet, 1, data.length);
      // -4 marks the final packet
      packet[0] = -4;
      // With 7 payload bytes, indexes 8 through 19 are zeroed.
      Arrays.fill(packet, data.length + 1, packet.length, (byte) 0);
      packetList.add(packet);
    }
    return packetList;
  }
}
