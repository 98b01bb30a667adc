/*
 * Uses a raw byte array as an identifier whose string form is its Base64 text. getBytes is
 * overridden to return the stored array, so serialization writes the raw bytes and the inherited
 * toBase64 gives the same text as getIdentifier. Equality needs both matching Base64 strings and
 * matching array contents, and ordering follows the Base64 strings.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.util.Base64;

import java.io.IOException;
import java.util.Arrays;

/**
 * A byte[] array identifier.
 */
public class IdentByteArray extends Ident implements Comparable<IdentByteArray> {
	
	private static final long serialVersionUID = 20150526L;
	
    protected byte[] _data;

    public IdentByteArray() {
    }

    /**
     * Creates a byte array (message digest) identifier. 
     * @param bytes The message digest.
     */
    public IdentByteArray(@NonNull byte[] bytes) {
        super();
        _data = bytes;
    }

    public IdentByteArray(String base64) {
        super();
        // Decodes the given Base64 text into the stored bytes; the identifier string is not kept
        // but rebuilt from the bytes on first use.
        _data = Base64.decode(base64, 0);
    }
    
    @Override
    @NonNull
    public byte[] getBytes() {
        // Returns the stored array itself, not a copy.
        return _data;
    }

    @Override
    @NonNull
    public String getIdentifier() {

        if (_identifier == null) {
            _identifier = Base64.encodeToString(_data, 2);
        }

        return _identifier;
    }

    
    @Override
    public int hashCode() {
        return Arrays.hashCode(_data);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        IdentByteArray other = (IdentByteArray) obj;
        if (!Arrays.equals(_data, other._data))
            return false;
        return true;
    }

    @Override
    public String toString() {

        return getIdentifier();
    }

    @Override
    public int compareTo(@NonNull IdentByteArray another) {
        // Ordering is by the Base64 text, not by byte values, so it follows the encoded
        // characters.
        return getIdentifier().compareTo(another.getIdentifier());
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        _data = reader.readByteArray();
    }


    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        writer.writeByteArray(getBytes());
    }

    @Override
    public int getType() {
        return TYPE_BYTE_ARRAY;
    }
}
