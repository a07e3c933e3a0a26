/*
 * Byte helpers for logging the frames sent to the device.
 */
package util;

public class byteUtil {

    /**
     * Upper-case hex of every byte, separated by spaces: {0x0A, (byte) 0xFF} gives "0A FF".
     */
    public static String ByteArrToHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
