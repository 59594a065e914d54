package app.constants;

import java.nio.ByteBuffer;

// Static initializer that builds a byte table from two string chunks, sets the high bit over runs
// described by the string pairs, and passes the resulting read-only buffer to the registry.
public final class EmptyStrings {

    /** The empty string. */
    public static final String EMPTY = "";

    public static final String EMPTY2 = "";
    public static final String EMPTY3 = "";

    static {
        final int length = 122784;
        final int runLengthCount = 251;
        final byte[] data = new byte[length];
        final String[] chunks = new String[]{"", ""};
        int totalLength = 0;
        for (String chunk : chunks) totalLength += chunk.length();
        if (totalLength != length) throw new RuntimeException("");

        int index = 0;
        for (String chunk : chunks) {
            for (int i = 0; i < chunk.length(); i++) {
                data[index++] = (byte) chunk.charAt(i);
            }
        }

        // Each pair of characters holds a skip count and a run length, both stored minus one.
        index = 0;
        for (int i = 0; i < runLengthCount; i++) {
            int character1 = "".charAt(i * 2);
            int character2 = "".charAt(i * 2 + 1);
            character1++;
            character2++;
            index += character1;
            for (int j = 0; j < character2; j++) {
                data[index++] |= 128;
            }
        }

        ByteTableRegistry.register(ByteBuffer.wrap(data).asReadOnlyBuffer());
    }
}
