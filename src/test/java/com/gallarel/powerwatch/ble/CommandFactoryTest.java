/*
 * Checks the packets CommandFactory builds. A payload is Base64-encoded between '!' and a newline,
 * then framed behind a little-endian length and a command byte, with a CRC-32 at the end. The
 * header command also carries the message's size and its own CRC. The status lookup is tested
 * inside and outside its known codes.
 */
package com.gallarel.powerwatch.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandFactoryTest {

    /**
     * Reads four bytes as an unsigned little-endian 32-bit value. Masking each byte with 0xFF
     * stops sign extension, so the result compares with calcCRC32's long.
     */
    private static long crcAt(byte[] packet, int offset) {
        return (packet[offset] & 0xFFL) | (packet[offset + 1] & 0xFFL) << 8
                | (packet[offset + 2] & 0xFFL) << 16 | (packet[offset + 3] & 0xFFL) << 24;
    }

    @Test
    public void messageIsBase64BetweenBangAndNewline() {
        // {1, 2, 3} is 0x010203, which Base64 encodes as AQID. An empty payload leaves just the
        // two delimiters.
        assertArrayEquals("!AQID\n".getBytes(), CommandFactory.createMessageFromPayload(new byte[]{1, 2, 3}));
        assertArrayEquals("!\n".getBytes(), CommandFactory.createMessageFromPayload(new byte[0]));
    }

    @Test
    public void dataPacketCarriesLengthTypeMessageAndCrc() {
        byte[] packet = CommandFactory.getDataPacketCommand(new byte[]{1, 2, 3});
        byte[] message = "!AQID\n".getBytes();
        // The packet is two length bytes, one type byte, the six-byte message and a four-byte CRC:
        // 3 + 6 + 4 = 13. The length field counts only the message and CRC, giving 10.
        assertEquals(3 + message.length + 4, packet.length);
        assertEquals(message.length + 4, packet[0] | packet[1] << 8);
        assertEquals(CommandFactory.Commands.AMDTP_CMD_DATA.ordinal(), packet[2]);
        assertArrayEquals(message, Arrays.copyOfRange(packet, 3, 3 + message.length));
        // The trailing CRC covers every byte before it, including the length and type bytes.
        assertEquals(CRCCalculator.calcCRC32(Arrays.copyOf(packet, packet.length - 4)), crcAt(packet, packet.length - 4));
    }

    @Test
    public void headerCommandCrcCoversHeaderAndMessage() {
        byte[] packet = CommandFactory.getHeaderCommand(new byte[]{9, 8, 7, 6, 5, 4, 3, 2, 1});
        byte[] message = CommandFactory.createMessageFromPayload(new byte[]{9, 8, 7, 6, 5, 4, 3, 2, 1});
        // The header command puts 20 bytes before the message. Byte 5 holds the message length and
        // bytes 9 to 12 hold the message's own CRC, in addition to the packet CRC at the end.
        assertEquals(20 + message.length + 4, packet.length);
        assertEquals(CommandFactory.Commands.AMDTP_CMD_HEADER.ordinal(), packet[2]);
        assertEquals(message.length, packet[5]);
        assertEquals(CRCCalculator.calcCRC32(message), crcAt(packet, 9));
        assertArrayEquals(message, Arrays.copyOfRange(packet, 20, 20 + message.length));
        assertEquals(CRCCalculator.calcCRC32(Arrays.copyOf(packet, packet.length - 4)), crcAt(packet, packet.length - 4));
    }

    @Test
    public void dataCommandVer2FramesTheMessageBehindItsSizeAndCrcWithACrcOfAll() {
        byte[] expected = {0x0A, 0, 2, 0, 6, 0, 0, 0, 0x5E, (byte) 0xBB, (byte) 0x9B, 0x60, 0, 0, 0, -1, -1, -1, -1,
                '!', 'A', 'Q', 'I', 'D', '\n', (byte) 0xA8, 0x21, (byte) 0xE4, 0x27};
        assertArrayEquals(expected, CommandFactory.getDataCommandVer2(new byte[]{1, 2, 3}));
    }

    @Test
    public void statusCodesOutsideTheKnownRangeMapToMax() {
        // Code 1 maps to the CRC error. Both -3 and 6 fall outside the known codes and map to
        // AMDTP_STATUS_MAX.
        assertEquals(CommandFactory.CommandStatus.AMDTP_STATUS_CRC_ERROR, CommandFactory.CommandStatus.getStatus(1));
        assertEquals(CommandFactory.CommandStatus.AMDTP_STATUS_MAX, CommandFactory.CommandStatus.getStatus(-3));
        assertEquals(CommandFactory.CommandStatus.AMDTP_STATUS_MAX, CommandFactory.CommandStatus.getStatus(6));
    }
}
