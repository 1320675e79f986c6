/*
 * Checks how alert payloads are cut into 20-byte packets and what the formatter's payloads hold.
 * Each packet is one marker byte followed by 19 payload bytes, so markers lists the marker bytes
 * while joined strips them and rejoins the data for comparison.
 */
package com.gallarel.powerwatch.shared.alerts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertPacketsTest {

    private static byte[] payload(int length) {
        byte[] payload = new byte[length];
        for (int i = 0; i < length; i++) {
            // Values start at 1 so that payload bytes can be told apart from the zero padding of
            // the last packet.
            payload[i] = (byte) (i + 1);
        }
        return payload;
    }

    /** The packets' markers, each packet checked to be 20 bytes. */
    private static String markers(List<byte[]> packets) {
        StringBuilder markers = new StringBuilder();
        for (byte[] packet : packets) {
            assertEquals(20, packet.length);
            // Masking with 0xFF prints the byte unsigned, as FF rather than a negative value.
            markers.append(String.format("%02X ", packet[0] & 0xFF));
        }
        return markers.toString().trim();
    }

    private static byte[] joined(List<byte[]> packets) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] packet : packets) {
            data.write(packet, 1, 19);
        }
        return data.toByteArray();
    }

    @Test
    public void payloadIsSplitIntoMarkedTwentyBytePackets() {
        // Packet counts are length / 19 rounded up, with at least one: 45 bytes need 3 packets and
        // 80 need 5, since 4 × 19 = 76.
        String[] expected = {"FF", "FF", "FF FC", "FF FC", "FF FE FC", "FF FE FD FE FC"};
        int[] lengths = {0, 19, 20, 38, 45, 80};
        for (int i = 0; i < lengths.length; i++) {
            List<byte[]> packets = new HeaderProcessState().process(new ArrayList<>(), payload(lengths[i]), false);
            assertEquals("length " + lengths[i], expected[i], markers(packets));
            byte[] data = joined(packets);
            assertArrayEquals(payload(lengths[i]), Arrays.copyOf(data, lengths[i]));
            // Whatever follows the payload in the last packet must be zeros.
            assertArrayEquals(new byte[data.length - lengths[i]], Arrays.copyOfRange(data, lengths[i], data.length));
        }
    }

    @Test
    public void formatterPayloadCarriesTypeTitleAndBody() {
        AlertsMessageFormatter formatter = new AlertsMessageFormatter();
        byte[] call = {2, 1, 1, AlertsMessageFormatter.INCOMING_CALL, 3, 'A', 'n', 'n', 2, 'H', 'i'};
        assertArrayEquals(Arrays.copyOf(call, 19), joined(formatter.createIncomingCall("Ann", "Hi")));
        byte[] missed = {2, 1, 1, AlertsMessageFormatter.MISSED_CALL, 6, 'M', 'I', 'S', 'S', 'E', 'D', 0};
        // A null body is written as a zero length byte.
        assertArrayEquals(Arrays.copyOf(missed, 19), joined(formatter.createMissedCall("MISSED", null)));
        assertArrayEquals(Arrays.copyOf(new byte[]{2, 1, 1, AlertsMessageFormatter.CLEAR_MESSAGE_ICON}, 19),
                joined(formatter.clearMessageIcon()));

        char[] longName = new char[300];
        Arrays.fill(longName, 'x');
        byte[] message = joined(formatter.createMessagePayload(new String(longName), "\u00e9"));
        // A 300-character title is cut to 255 bytes, the most its length byte can hold.
        assertEquals(255, message[4] & 0xFF);
        // The body length sits at 5 + 255 = 260, after the four leading bytes, the title length
        // and the title, and é becomes its two UTF-8 bytes.
        assertArrayEquals(new byte[]{2, (byte) 0xC3, (byte) 0xA9}, Arrays.copyOfRange(message, 260, 263));
    }
}
