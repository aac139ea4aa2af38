/*
 * Parses decimal integers leniently: parseInt gives 0 for anything isNumber rejects.
 */
package com.zeus.core.impl.utils;

public class NumberUtils {
    /**
     * True for a whole number that fits an int, such as "12" or "-3".
     */
    public static boolean isNumber(String str) {
        // The regex rejects "+5", spaces and decimals. The parse below then rejects digit strings
        // beyond int range, such as "2147483648".
        if (str == null || !str.matches("-?\\d+")) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int parseInt(String str) {
        return isNumber(str) ? Integer.parseInt(str) : 0;
    }
}
