package com.pelmeria.android.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Generic data class for containing a byte array (intended for serialization).
 */

public class Data {

    /**
     * Serialized at position 0; the getter hands out this array itself, not a copy.
     */
    @SerializableField(position = 0, type = 17)
    private byte[] _data;

    public byte[] getData() {
        return _data;
    }

}
