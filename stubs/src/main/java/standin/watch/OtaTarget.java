package standin.watch;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;

/**
 * The firmware-update side of the stand-in watch (StandInWatch stands in for the
 * watch): takes the AMOTA packets of the app's AmOtaService, {@code [len LE16][command][data]
 * [CRC32(data) LE32]} with len = data length + 4, and answers each with
 * {@code [len LE16][command][status][extra]}, len = extra length + 1. Commands and statuses are
 * the ordinals of the app's eAmotaCommand and eAmotaStatus.
 */
class OtaTarget {
    static final int HEADER_SIZE = 48;
    static final byte FW_HEADER = 1;
    static final byte FW_DATA = 2;
    static final byte FW_VERIFY = 3;
    static final byte FW_RESET = 4;
    private static final byte SUCCESS = 0;
    private static final byte CRC_ERROR = 1;
    private static final byte INVALID_HEADER_INFO = 2;
    private static final byte INSUFFICIENT_BUFFER = 4;
    private static final byte UNKNOWN_ERROR = 5;

    private byte[] mPending = new byte[0];
    private byte[] mHeader;
    private final ByteArrayOutputStream mFirmware = new ByteArrayOutputStream();
    private boolean mVerified;

    /**
     * The reply once a packet is complete, null while it is not.
     */
    byte[] onWrite(byte[] value) {
        mPending = Bytes.join(mPending, value);
        if (mPending.length < 3 || mPending.length < Bytes.value(mPending, 0, 2) + 3) {
            return null;
        }
        int total = (int) Bytes.value(mPending, 0, 2) + 3;
        byte command = mPending[2];
        byte[] data = Bytes.range(mPending, 3, total - 4);
        long crc = Bytes.value(mPending, total - 4, 4);
        mPending = new byte[0];
        CRC32 check = new CRC32();
        check.update(data);
        if (check.getValue() != crc) {
            return reply(command, CRC_ERROR);
        }
        switch (command) {
            case FW_HEADER:
                if (data.length != HEADER_SIZE) {
                    return reply(command, INVALID_HEADER_INFO);
                }
                mHeader = data;
                mFirmware.reset();
                mVerified = false;
                return reply(command, SUCCESS, Bytes.le(0, 4));
            case FW_DATA:
                if (mHeader == null) {
                    return reply(command, UNKNOWN_ERROR);
                }
                if (mFirmware.size() + data.length > Bytes.value(mHeader, 8, 4)) {
                    return reply(command, INSUFFICIENT_BUFFER);
                }
                mFirmware.write(data, 0, data.length);
                return reply(command, SUCCESS, Bytes.le(mFirmware.size(), 4));
            case FW_VERIFY:
                CRC32 image = new CRC32();
                image.update(mFirmware.toByteArray());
                mVerified = mHeader != null && mFirmware.size() == Bytes.value(mHeader, 8, 4)
                        && image.getValue() == Bytes.value(mHeader, 12, 4);
                return reply(command, mVerified ? SUCCESS : CRC_ERROR);
            case FW_RESET:
                return reply(command, SUCCESS);
            default:
                return reply(command, UNKNOWN_ERROR);
        }
    }

    /**
     * {major, minor, patch} of a verified image, null if none is.
     */
    int[] getNewVersion() {
        return mVerified ? new int[]{mHeader[33] & 0xFF, mHeader[34] & 0xFF, mHeader[32] & 0xFF} : null;
    }

    private static byte[] reply(byte command, byte status, byte[]... extra) {
        byte[] tail = Bytes.join(extra);
        return Bytes.join(Bytes.le(tail.length + 1, 2), new byte[]{command, status}, tail);
    }
}
