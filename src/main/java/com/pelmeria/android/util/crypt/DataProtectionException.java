/*
 * Checked exception that wraps the cause of a failed encrypt or decrypt.
 */
package com.pelmeria.android.util.crypt;

/**
 * A value could not be encrypted or decrypted, e.g. it was written with another key or changed.
 */
public class DataProtectionException extends Exception {

    public DataProtectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
