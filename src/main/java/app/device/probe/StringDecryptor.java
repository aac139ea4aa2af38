/*
 * Ignores every argument and returns the same constant for any id, so callers cannot tell ids
 * apart by its result.
 */
package app.device.probe;

/**
 * The code hides its own strings behind this call. They stay hidden: it answers "".
 */
public final class StringDecryptor {
    public static Object decrypt(int id, int flags, long key, String seed, byte[] data) {
        return "";
    }
}
