/*
 * Implements DataProtection with one lazily loaded key. encrypt and decrypt both get it from the
 * synchronized getKey, which reads the key file or, on first use, generates the key and writes the
 * file. encrypt puts a fresh IV in front of the GCM output and Base64-encodes the whole; decrypt
 * splits the decoded bytes at the same fixed IV length. Every failure, including I/O on the key
 * file, surfaces as a DataProtectionException.
 */
package com.pelmeria.android.util.crypt;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a random 256-bit key made for this installation on first use. The key is kept in
 * the app's private no-backup directory, so stored values neither travel with a backup of the
 * preferences nor can be read on another device. Each value gets its own random IV; the stored
 * text is Base64 of IV followed by cipher text and tag.
 */
@Product(path = "commerce", productId = DataProtection.class)
public class DefaultDataProtection implements DataProtection {

    private static final String KEY_FILE_NAME = "data_protection.key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * 12 bytes is the 96-bit IV size GCM is designed for. Both methods rely on this length to
     * split the stored text.
     */
    private static final int IV_LENGTH = 12;
    /**
     * A 128-bit tag adds 16 bytes to every cipher text.
     */
    private static final int TAG_BITS = 128;

    @Inject
    private Context _context;
    /**
     * Null until the first getKey call; after that it is held for the life of this instance.
     */
    private SecretKey _key;
    private final SecureRandom _random = new SecureRandom();

    @Override
    public String encrypt(String value) throws DataProtectionException {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV is made on every call, because reusing an IV with the same key breaks
            // GCM's security.
            _random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));

            // Example of the layout: "abc" is 3 bytes, cipher text plus tag is 19, the result is
            // 31 bytes, and the Base64 text is 44 characters.
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            throw new DataProtectionException("encrypt failed", e);
        }
    }

    @Override
    public String decrypt(String value) throws DataProtectionException {
        try {
            byte[] data = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV is read from the first IV_LENGTH bytes of the decoded data, so text from
            // encrypt needs no separate IV field.
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            // doFinal verifies the tag over the remaining bytes and throws instead of returning
            // plain text when it does not match.
            byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            // A wrong key or changed text fails the GCM tag check; text too short for an IV or not
            // Base64 is an IllegalArgumentException.
            throw new DataProtectionException("decrypt failed", e);
        }
    }

    /**
     * Synchronized so that concurrent first calls read or create the key only once per instance.
     */
    private synchronized SecretKey getKey() throws GeneralSecurityException, IOException {
        if (_key == null) {
            File file = new File(ContextCompat.getNoBackupFilesDir(_context), KEY_FILE_NAME);
            if (file.exists()) {
                // The whole file is read as raw key bytes. A single read that returns fewer bytes
                // is reported as a short key file.
                byte[] encoded = new byte[(int) file.length()];
                try (FileInputStream in = new FileInputStream(file)) {
                    if (in.read(encoded) != encoded.length) {
                        throw new IOException("short key file");
                    }
                }
                _key = new SecretKeySpec(encoded, "AES");
            } else {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256, _random);
                _key = generator.generateKey();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The raw encoded key bytes are stored, which is the format the read branch
                    // above expects.
                    out.write(_key.getEncoded());
                }
            }
        }
        return _key;
    }
}
