package com.gallarel.powerwatch.shared.alerts;

import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the alert payloads for the watch and splits them into 20-byte packets. A payload is the
 * alert header 02 01 01 (as in AlertsCommunicator's frames), the alert type, then the title and the
 * body, each as a length byte and UTF-8 text of at most 255 bytes. The clearing alerts carry no
 * text.
 */
public class AlertsMessageFormatter {
    static final byte INCOMING_CALL = 1;
    static final byte INCOMING_MESSAGE = 2;
    static final byte MISSED_CALL = 3;
    static final byte MISSED_MESSAGE = 4;
    static final byte CLEAR_CALL_ICON = 5;
    static final byte CLEAR_MESSAGE_ICON = 6;

    public List<byte[]> createIncomingCall(@Nullable String contactName, @Nullable String body) {
        return split(INCOMING_CALL, contactName, body);
    }

    public List<byte[]> createMessagePayload(@Nullable String contactName, @Nullable String body) {
        return split(INCOMING_MESSAGE, contactName, body);
    }

    public List<byte[]> createMissedCall(@Nullable String title, @Nullable String body) {
        return split(MISSED_CALL, title, body);
    }

    public List<byte[]> createMissedMessagePayload(@Nullable String title, @Nullable String body) {
        return split(MISSED_MESSAGE, title, body);
    }

    public List<byte[]> clearCallIcon() {
        return new HeaderProcessState().process(new ArrayList<>(), header(CLEAR_CALL_ICON), false);
    }

    public List<byte[]> clearMessageIcon() {
        return new HeaderProcessState().process(new ArrayList<>(), header(CLEAR_MESSAGE_ICON), false);
    }

    private List<byte[]> split(byte type, @Nullable String title, @Nullable String body) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        payload.write(header(type), 0, 4);
        for (byte[] text : new byte[][]{text(title), text(body)}) {
            payload.write(text.length);
            payload.write(text, 0, text.length);
        }
        return new HeaderProcessState().process(new ArrayList<>(), payload.toByteArray(), false);
    }

    private static byte[] header(byte type) {
        return new byte[]{2, 1, 1, type};
    }

    private static byte[] text(@Nullable String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(Charset.forName("UTF-8"));
        return bytes.length > 255 ? Arrays.copyOf(bytes, 255) : bytes;
    }
}
