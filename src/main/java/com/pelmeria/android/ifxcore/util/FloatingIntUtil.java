/*
 * Packs a long of at most MAX_VALUE into an int and unpacks it again; the int holds an exponent in
 * its top byte and a 24-bit mantissa. toFloatingInt binary-searches the ascending offsets for the
 * exponent e whose range holds the value, subtracts offsets[e] and shifts right by e.
 * fromFloatingInt adds offsets[e] back to the mantissa shifted left by e, so the low e bits come
 * back as zeros.
 */
package com.pelmeria.android.ifxcore.util;

public class FloatingIntUtil {

    /**
     * Inputs above this make toFloatingInt throw IllegalArgumentException.
     */
    final static public long MAX_VALUE = 36028794871480320L;

    static long[] offsets = {
        0,
        0xFFFFFFL,
        0x1FFFFFEL,
        0x3FFFFFCL,
        0x7FFFFF8L,
        0xFFFFFF0L,
        0x1FFFFFE0L,
        0x3FFFFFC0L,
        0x7FFFFF80L,
        0xFFFFFF00L,
        0x1FFFFFE00L,
        0x3FFFFFC00L,
        0x7FFFFF800L,
        0xFFFFFF000L,
        0x1FFFFFE000L,
        0x3FFFFFC000L,
        0x7FFFFF8000L,
        0xFFFFFF0000L,
        0x1FFFFFE0000L,
        0x3FFFFFC0000L,
        0x7FFFFF80000L,
        0xFFFFFF00000L,
        0x1FFFFFE00000L,
        0x3FFFFFC00000L,
        0x7FFFFF800000L,
        0xFFFFFF000000L,
        0x1FFFFFE000000L,
        0x3FFFFFC000000L,
        0x7FFFFF8000000L,
        0xFFFFFF0000000L,
        0x1FFFFFE0000000L,
        0x3FFFFFC0000000L,
        0x7FFFFF80000000L,
    };

    public static int toFloatingInt(long value) {
        if (value > MAX_VALUE) {
            throw new IllegalArgumentException("Value too large: "+value);
        }
        // binary search for the exponent whose offset range contains the value
        int min = 0;
        int max = 31;
        int mid = 0;
        while (true) {
            if (min == max) {
                mid = min;
                break;
            }
            mid = (min + max) >> 1;
            if (value <= offsets[mid + 1]) {
                max = mid;
            }
            else {
                if (mid == max - 1) {
                    mid = max;
                    break;
                }
                min = mid;
            }
        }
        // Example: 100 is at most offsets[1], so the search settles on exponent 0 and returns 100;
        // fromFloatingInt(100) gives 100 back.
        return ((mid << 24) | (int)((value - offsets[mid])>>>mid));
    }

    public static long fromFloatingInt(int floatingInt) {
        byte exponent = (byte)(floatingInt >>> 24);
        int mantissa = floatingInt & 0xFFFFFF;
        return (offsets[exponent] + ((long)mantissa << exponent));
    }

}
