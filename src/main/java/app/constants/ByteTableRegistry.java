/*
 * Holds one static ByteBuffer; each call to register replaces it.
 */
package app.constants;

import java.nio.ByteBuffer;

public final class ByteTableRegistry {

    private static ByteBuffer table;

    public static void register(ByteBuffer buffer) {
        table = buffer;
    }
}
