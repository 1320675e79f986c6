package standin.watch;

/**
 * Byte helpers of the stand-in watch (StandInWatch stands in for the watch device).
 * Multi-byte values are little-endian, as on the watch's air interface.
 */
final class Bytes {
    private Bytes() {
    }

    static byte[] le(long value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    static long value(byte[] bytes, int index, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[index + i] & 0xFF);
        }
        return value;
    }

    static byte[] join(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] joined = new byte[length];
        int index = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, joined, index, part.length);
            index += part.length;
        }
        return joined;
    }

    static byte[] range(byte[] bytes, int from, int to) {
        byte[] range = new byte[to - from];
        System.arraycopy(bytes, from, range, 0, range.length);
        return range;
    }
}
