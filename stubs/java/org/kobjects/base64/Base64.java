package org.kobjects.base64;

// Small stand-in for org.kobjects.base64.Base64 (kobjects ships inside ksoap2-android, which no
// registry serves); hands on to java.util.Base64.

/**
 * Base64 of binary SOAP values.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String string) {
        return java.util.Base64.getMimeDecoder().decode(string);
    }
}
