/*
 * A static wrapper that passes both calls unchanged to android.util.Base64, so invalid input
 * throws IllegalArgumentException there.
 */
package com.pelmeria.android.ifxcore.util;

/**
 * Base64 with the flags of android.util.Base64 (e.g. 0 = DEFAULT, 2 = NO_WRAP).
 */
public class Base64 {

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
