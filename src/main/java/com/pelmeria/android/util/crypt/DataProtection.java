package com.pelmeria.android.util.crypt;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Encrypts values (credentials, session ids) before they are stored, and decrypts them again.
 */
@ProductId
public interface DataProtection {

    /**
     * Returns the encrypted value as text that can be stored as is.
     */
    String encrypt(String value) throws DataProtectionException;

    /**
     * Reverses encrypt; fails for text that was not encrypted with this device's key or was
     * changed.
     */
    String decrypt(String value) throws DataProtectionException;
}
