/*
 * Wraps a 64-bit long as an identifier whose string form is the given text or, if none, its
 * decimal value. Equality and hashing combine the inherited string check with the number, and
 * serialization passes the long straight to the reader and writer.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

/**
 * A 8-byte, integer identifier.
 */
public class Ident64 extends Ident {
	
	private static final long serialVersionUID = 20150526L;
	
    protected long _id64;

    public Ident64() {
    }

    /**
     * Creates a 8 byte identifier.
     * @param i64 The identifier
     */
    public Ident64(long i64) {
        super();
        _id64 = i64;
    }

    public Ident64(@NonNull String identifier) {
        super();
        // Long.parseLong throws NumberFormatException on non-numeric text; the given string is
        // kept unchanged.
        _id64 = Long.parseLong(identifier);
        _identifier = identifier;
    }

    @Override
    @NonNull
    public String getIdentifier() {

        if (_identifier == null) {
            _identifier = String.valueOf(_id64);
        }

        return _identifier;
    }

    public long getId64() {
        return _id64;
    }
    
  
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // XORs the long's high and low 32-bit halves together before mixing them into the
        // string-based hash.
        result = prime * result + (int) (_id64 ^ (_id64 >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The inherited check compares identifier strings first, so new Ident64("007") and new
        // Ident64(7) are not equal.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        Ident64 other = (Ident64) obj;
        if (_id64 != other._id64)
            return false;
        return true;
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        _id64 = reader.readLong();
    }


    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        writer.writeLong(getId64());
    }


    @Override
    public int getType() {
        return TYPE_INT64;
    }
}
