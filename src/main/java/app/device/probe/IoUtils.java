/*
 * Closes a stream quietly: a null argument is skipped and any failure while closing is swallowed.
 */
package app.device.probe;

import java.io.Closeable;

public final class IoUtils {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
