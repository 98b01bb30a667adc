/*
 * Wraps URLEncoder with a fixed UTF-8 charset, so a space becomes + and é becomes %C3%A9.
 */
package com.pelmeria.utils.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes query parameter values as UTF-8.
 */
public class URLEncoderUtil {

    /**
     * Null gives an empty string.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }
}
