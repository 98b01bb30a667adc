/*
 * Makes and converts byte ids. It creates 16-byte random ids from UUIDs and 4-byte ids from ints,
 * and turns them into Base64 or hex text.
 */
package com.pelmeria.android.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Conversions for the byte array ids of positions and lists.
 */
public class IdUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 16 random bytes (a random UUID).
     */
    public static byte[] generateRandomId() {
        return uuidToBytes(UUID.randomUUID());
    }

    /**
     * The 4 bytes of an int, low byte first, as the core stores a 32 bit id.
     */
    public static byte[] idToBytes(int id) {
        // The unsigned shifts and byte casts keep the low 8 bits of each part. For example,
        // 0x01020304 gives {0x04, 0x03, 0x02, 0x01}, and -1 gives four 0xFF bytes.
        return new byte[] { (byte) id, (byte) (id >>> 8), (byte) (id >>> 16), (byte) (id >>> 24) };
    }

    public static String byteArrayToBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The 32 hex digits of the UUID, without dashes.
     */
    public static String uuidToHexString(UUID uuid) {
        byte[] bytes = uuidToBytes(uuid);
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension of negative bytes. Example: byte 0xA5 is -91; -91 >>
            // 4 is -6; -6 & 0xf is 10, so the high digit is 'a' and the whole byte prints as "a5".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    private static byte[] uuidToBytes(UUID uuid) {
        // The most significant half comes first, and ByteBuffer writes each long big-endian by
        // default.
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }
}
