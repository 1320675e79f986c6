/*
 * Builds the byte frames sent over BLE and reads the status out of replies. Each builder that
 * takes a payload first turns it into a message with createMessageFromPayload, which is Base64
 * text between '!' and a newline. The builder then frames the message with a little-endian length
 * and a Commands ordinal as frame type. The header builders and getDataCommandVer2 also add the
 * message size and the message's CRC-32, and every frame built from a payload ends in a CRC-32
 * over the bytes before it. Nothing is kept between calls; the two parse methods read the status
 * byte at index 3 and map it through CommandStatus.
 */
package com.gallarel.powerwatch.ble;

import android.util.Base64;

import java.nio.charset.Charset;

public class CommandFactory {

    /**
     * Size of the header written by getDataHeaderFrame, which also stores this value in its first
     * byte.
     */
    public static final int HEADER_FRAME_SIZE = 16;
    /**
     * Every CRC-32 is written as 4 bytes, lowest byte first.
     */
    public static final int CHECKSUM_SIZE_IN_PKT = 4;
    public static final int COMMAND_HEADER_SIZE_IN_PKT = 2;
    public static final int LENGTH_SIZE_IN_PKT = 2;
    /**
     * The single frame-type byte of the data and verify frames.
     */
    public static final int COMMAND_OTHERS_SIZE_IN_PKT = 1;

    /**
     * The ordinal is the frame-type byte on the wire (HEADER 1, DATA 2, VERIFY 3), so reordering
     * the constants changes every frame.
     */
    public enum Commands {
        AMDTP_CMD_UNKNOWN, AMDTP_CMD_HEADER, AMDTP_CMD_DATA, AMDTP_CMD_VERIFY, AMDTP_CMD_CLIENT_ACK, AMDTP_CMD_SERVER_ACK, AMDTP_CMD_MAX;
    }

    /**
     * Returns 20 bytes: 16 header bytes, then the CRC-32 of those 16. The header holds 16, a zero,
     * the HEADER type as two bytes, a zero, the message size in bytes 5 to 8, the message CRC in
     * bytes 9 to 12 and zeros in bytes 13 to 15; the message itself is not included.
     */
    public static byte[] getDataHeaderFrame(byte[] payload) {
        byte[] command = createMessageFromPayload(payload);
        int dataSize = command.length;
        byte[] packet = new byte[HEADER_FRAME_SIZE + CHECKSUM_SIZE_IN_PKT];
        byte[] headerPkt = new byte[HEADER_FRAME_SIZE];

        int frameType = Commands.AMDTP_CMD_HEADER.ordinal();
        byte lengthMSB = (byte) (frameType >> 8);
        int idx = 0;
        headerPkt[idx++] = (byte) HEADER_FRAME_SIZE;
        headerPkt[idx++] = 0x00;
        headerPkt[idx++] = (byte) frameType;
        headerPkt[idx++] = lengthMSB;
        headerPkt[idx++] = 0x00;
        // A 3-byte payload becomes the 6-byte message "!AQID\n", which gives 06 00 00 00 here.
        headerPkt[idx++] = (byte) dataSize;
        headerPkt[idx++] = (byte) (dataSize >> 8);
        headerPkt[idx++] = (byte) (dataSize >> 16);
        headerPkt[idx++] = (byte) (dataSize >> 24);
        long crc32 = CRCCalculator.calcCRC32(command);
        headerPkt[idx++] = (byte) crc32;
        headerPkt[idx++] = (byte) (crc32 >> 8);
        headerPkt[idx++] = (byte) (crc32 >> 16);
        headerPkt[idx++] = (byte) (crc32 >> 24);

        //Now pad zeros

        headerPkt[idx++] = 0;
        headerPkt[idx++] = 0;
        headerPkt[idx++] = 0;

        System.arraycopy(headerPkt, 0, headerPkt, 0, headerPkt.length);
        long headerCRC32 = CRCCalculator.calcCRC32(headerPkt);
        System.arraycopy(headerPkt, 0, packet, 0, headerPkt.length);

        // idx is 16 after the header, so the header CRC fills bytes 16 to 19.
        packet[idx++] = (byte) headerCRC32;
        packet[idx++] = (byte) (headerCRC32 >> 8);
        packet[idx++] = (byte) (headerCRC32 >> 16);
        packet[idx++] = (byte) (headerCRC32 >> 24);

        return packet;
    }

    public enum CommandStatus {
        AMDTP_STATUS_SUCCESS, AMDTP_STATUS_CRC_ERROR, AMDTP_STATUS_INVALID_METADATA_INFO, AMDTP_STATUS_INVALID_PKT_LENGTH, AMDTP_STATUS_INSUFFICIENT_BUFFER, AMDTP_STATUS_UNKNOWN_ERROR, AMDTP_STATUS_MAX;

        /**
         * Maps a status byte by ordinal; anything without a match, such as 6 or a negative byte
         * from values 0x80 and up, yields AMDTP_STATUS_MAX.
         */
        public static CommandStatus getStatus(int ordinal) {
            for (CommandStatus status : CommandStatus.values()) {
                if (status.ordinal() == ordinal)
                    return status;
            }
            return CommandStatus.AMDTP_STATUS_MAX;
        }
    }

    /**
     * Needs at least 4 bytes; only byte 3 decides the result.
     */
    public CommandStatus parseCommandResponse(byte[] responseData) {
        int frameType = responseData[1] | responseData[0];
        byte status = responseData[3];
        return CommandStatus.getStatus(status);
    }

    /**
     * Layout is a 2-byte length, the DATA type, the message and a CRC-32 over all bytes before it,
     * so the frame is 7 bytes longer than the message. The length counts the message and the
     * checksum but not the 3 leading bytes: a 6-byte message gives length 10 (0A 00) in a 13-byte
     * frame.
     */
    public static byte[] getDataPacketCommand(byte[] payload) {
        byte[] command = createMessageFromPayload(payload);
        int dataSize = command.length;
        int totalSizePayload = dataSize + CHECKSUM_SIZE_IN_PKT + LENGTH_SIZE_IN_PKT + COMMAND_OTHERS_SIZE_IN_PKT;
        byte[] packet = new byte[totalSizePayload];
        byte[] request = new byte[totalSizePayload - CHECKSUM_SIZE_IN_PKT];
        int len = dataSize + CHECKSUM_SIZE_IN_PKT;
        int idx = 0;
        // Only the low 16 bits of the length fit, so larger values wrap.
        request[idx++] = (byte) len;
        request[idx++] = (byte) (len >> 8);
        request[idx++] = (byte) Commands.AMDTP_CMD_DATA.ordinal();

        System.arraycopy(command, 0, request, idx, command.length);

        System.arraycopy(request, 0, packet, 0, request.length);
        long crc32 = CRCCalculator.calcCRC32(request);

        // The checksum follows the request
        idx = request.length;
        packet[idx++] = (byte) crc32;
        packet[idx++] = (byte) (crc32 >> 8);
        packet[idx++] = (byte) (crc32 >> 16);
        packet[idx++] = (byte) (crc32 >> 24);
        return packet;
    }

    /**
     * Same status rule as parseCommandResponse: byte 3 decides, and at least 4 bytes are needed.
     */
    public CommandStatus parseDataPacketResponse(byte[] responseData) {
        byte status = responseData[3];
        return CommandStatus.getStatus(status);
    }

    /**
     * A 7-byte frame with no message: three leading bytes and a CRC-32.
     */
    public static byte[] getDataVerifyCommand() {
        int dataSize = CHECKSUM_SIZE_IN_PKT + LENGTH_SIZE_IN_PKT + COMMAND_OTHERS_SIZE_IN_PKT;
        byte[] packet = new byte[dataSize];
        byte[] command = new byte[dataSize - CHECKSUM_SIZE_IN_PKT];
        command[0] = (byte) CHECKSUM_SIZE_IN_PKT;
        command[1] = 0;
        command[2] = (byte) Commands.AMDTP_CMD_VERIFY.ordinal();
        // The checksum covers the length 4, a zero and the VERIFY type as held in command.
        long crc32 = CRCCalculator.calcCRC32(command);
        int idx = 0;
        packet[idx++] = 0;
        packet[idx++] = 0;
        packet[idx++] = 0;
        packet[idx++] = (byte) crc32;
        packet[idx++] = (byte) (crc32 >> 8);
        packet[idx++] = (byte) (crc32 >> 16);
        packet[idx++] = (byte) (crc32 >> 24);
        return packet;
    }

    /**
     * Unlike getDataHeaderFrame, the result carries the message: a 20-byte header, the message,
     * then a CRC-32 over header and message, so the frame is 24 bytes longer than the message. The
     * header has the length (message size plus 4) in bytes 0 and 1, the HEADER type as two bytes,
     * a zero, the message size in bytes 5 to 8, the message CRC in bytes 9 to 12, zeros in bytes
     * 13 to 15 and 0xFF in bytes 16 to 19.
     */
    public static byte[] getHeaderCommand(byte[] payload) {
        byte[] command = createMessageFromPayload(payload);

        int dataSize = command.length;
        byte[] headerPkt = new byte[HEADER_FRAME_SIZE + CHECKSUM_SIZE_IN_PKT];
        byte[] request = new byte[dataSize + headerPkt.length];
        byte[] packet = new byte[request.length + CHECKSUM_SIZE_IN_PKT];

        int len = dataSize + CHECKSUM_SIZE_IN_PKT;
        headerPkt[0] = (byte) len;
        headerPkt[1] = (byte) (len >> 8);

        int frameType = Commands.AMDTP_CMD_HEADER.ordinal();
        byte lengthMSB = (byte) (frameType >> 8);
        int idx = 2;

        headerPkt[idx++] = (byte) frameType; // Cmd type
        headerPkt[idx++] = lengthMSB;
        headerPkt[idx++] = 0;
        headerPkt[idx++] = (byte) dataSize;
        headerPkt[idx++] = (byte) (dataSize >> 8);
        headerPkt[idx++] = (byte) (dataSize >> 16);
        headerPkt[idx++] = (byte) (dataSize >> 24);

        long crc32 = CRCCalculator.calcCRC32(command);

        headerPkt[idx++] = (byte) crc32;
        headerPkt[idx++] = (byte) (crc32 >> 8);
        headerPkt[idx++] = (byte) (crc32 >> 16);
        headerPkt[idx++] = (byte) (crc32 >> 24);

        //Now pad zeros
        headerPkt[idx++] = 0;
        headerPkt[idx++] = 0;
        headerPkt[idx++] = 0;

        // followed by four 0xFF bytes
        headerPkt[idx++] = -0x01;
        headerPkt[idx++] = -0x01;
        headerPkt[idx++] = -0x01;
        headerPkt[idx++] = -0x01;

        System.arraycopy(headerPkt, 0, request, 0, headerPkt.length);
        System.arraycopy(command, 0, request, headerPkt.length, command.length);

        long headerCRC32 = CRCCalculator.calcCRC32(request);

        System.arraycopy(request, 0, packet, 0, request.length);
        idx = request.length;
        packet[idx++] = (byte) headerCRC32;
        packet[idx++] = (byte) (headerCRC32 >> 8);
        packet[idx++] = (byte) (headerCRC32 >> 16);
        packet[idx++] = (byte) (headerCRC32 >> 24);

        return packet;
    }

    /**
     * Same shape as getHeaderCommand but with the DATA type. Here the type takes one byte followed
     * by a single zero, so the header is 19 bytes and the frame is 23 bytes longer than the
     * message; a 6-byte message yields 29 bytes.
     */
    public static byte[] getDataCommandVer2(byte[] payload) {
        byte[] command = createMessageFromPayload(payload);
        int dataSize = command.length;

        byte[] headerPkt = new byte[HEADER_FRAME_SIZE - 1 + CHECKSUM_SIZE_IN_PKT];
        byte[] request = new byte[dataSize + headerPkt.length];
        byte[] packet = new byte[request.length + CHECKSUM_SIZE_IN_PKT];

        int len = dataSize + CHECKSUM_SIZE_IN_PKT;
        headerPkt[0] = (byte) len;
        headerPkt[1] = (byte) (len >> 8);

        int frameType = Commands.AMDTP_CMD_DATA.ordinal();
        int idx = 2;

        headerPkt[idx++] = (byte) frameType; // Cmd type
        headerPkt[idx++] = 0x00;
        headerPkt[idx++] = (byte) dataSize;
        headerPkt[idx++] = (byte) (dataSize >> 8);
        headerPkt[idx++] = (byte) (dataSize >> 16);
        headerPkt[idx++] = (byte) (dataSize >> 24);

        long crc32 = CRCCalculator.calcCRC32(command);

        headerPkt[idx++] = (byte) crc32;
        headerPkt[idx++] = (byte) (crc32 >> 8);
        headerPkt[idx++] = (byte) (crc32 >> 16);
        headerPkt[idx++] = (byte) (crc32 >> 24);

        //Now pad zeros
        headerPkt[idx++] = 0;
        headerPkt[idx++] = 0;
        headerPkt[idx++] = 0;

        // followed by four 0xFF bytes
        headerPkt[idx++] = -0x01;
        headerPkt[idx++] = -0x01;
        headerPkt[idx++] = -0x01;
        headerPkt[idx++] = -0x01;

        System.arraycopy(headerPkt, 0, request, 0, headerPkt.length);
        System.arraycopy(command, 0, request, headerPkt.length, command.length);

        long headerCRC32 = CRCCalculator.calcCRC32(request);

        System.arraycopy(request, 0, packet, 0, request.length);
        idx = request.length;
        packet[idx++] = (byte) headerCRC32;
        packet[idx++] = (byte) (headerCRC32 >> 8);
        packet[idx++] = (byte) (headerCRC32 >> 16);
        packet[idx++] = (byte) (headerCRC32 >> 24);

        return packet;
    }

    /**
     * NO_WRAP keeps line breaks out of the text, so the newline added by createMessageFromPayload
     * is the only one in a message.
     */
    private static String encodePayloadBase64(byte[] payload) {
        String commandString = new String(Base64.encode(payload, Base64.NO_WRAP), Charset.forName("UTF-8"));
        return commandString;
    }

    /**
     * An empty payload gives the 2-byte message "!\n"; the Base64 text is ASCII, so each character
     * becomes one byte.
     */
    public static byte[] createMessageFromPayload(byte[] payload) {
        String command = encodePayloadBase64(payload);
        command = "!" + command + "\n";
        return command.getBytes();
    }
}
