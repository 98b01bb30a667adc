package com.pelmeria.android.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Data class that holds a byte array which uniquely identifies a data "resource."
 */
public class Identifier {

    /**
     * Serialized at position 0 as a byte array; the constructor keeps the given array, so later
     * changes by the caller alter this identifier.
     */
    @SerializableField(position = 0, type = 17)
    private byte[] _id;

    public Identifier(byte[] identifierValue) {
        _id = identifierValue;
    }

    public byte[] getBytes() {
        return _id;
    }

}
