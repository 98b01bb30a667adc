package com.pelmeria.android.resources.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.io.IOException;

/**
 * Decodes the legacy binary format: little-endian numbers, strings prefixed by a one- or two-byte
 * length, and optional values preceded by a presence byte.
 */
public class LegacyResourceReader
{
    @NonNull
    private final ResourceReader _reader;

    LegacyResourceReader(@NonNull ResourceReader reader)
    {
        _reader = reader;
    }

    /**
     * Read a null or String value from a stream. First, this function reads a
     * Boolean. If true a String is assumed to exist which it will try to read.
     * The string is presumed to be serialized as one length byte followed by
     * the raw string.
     */
    @Nullable
    public String readOptionalOneByteString() throws IOException
    {
        return readBoolean() ? readOneByteString() : null;
    }

    boolean readBoolean() throws IOException
    {
        // Only the value 1 is true. Any other byte reads as false.
        return readByte() == 1;
    }

    @Nullable
    byte[] readOptionalByteArray() throws IOException
    {
        return readBoolean() ? readByteArray() : null;
    }

    @Nullable
    String readOptionalTwoByteString() throws IOException
    {
        return readBoolean() ? readTwoByteString() : null;
    }

    @NonNull
    String readTwoByteString() throws IOException
    {
        // return String(size(value))+value
        int size = readUnsignedShort();
        return readString(size);
    }

    int readInt() throws IOException
    {
        // Two little-endian shorts: the low half is masked to avoid sign extension, and the high
        // half supplies the sign. For example, bytes 01 00 00 80 give 0x80000001.
        int result = readShort() & 0xFFFF;
        result |= readShort() << 16;
        return result;
    }

    @NonNull
    private String readString(int size) throws IOException
    {
        // Decodes with the platform default charset.
        return new String(readByteArray(size));
    }

    @NonNull
    public String readOneByteString() throws IOException
    {
        // return String(size(value))+value
        int size = readUnsignedByte();
        return readString(size);
    }

    @NonNull
    private byte[] readByteArray() throws IOException
    {
        // size(value)+value
        int size = readUnsignedByte();
        // Length is one unsigned byte, so arrays hold at most 255 bytes.
        return readByteArray(size);
    }

    @NonNull
    public byte[] readByteArray(int size) throws IOException
    {
        byte[] value = new byte[size];
        // A single read may fill fewer bytes than requested, so each byte is read in turn.
        for (int i = 0; i < size; i++)
        {
            value[i] = _reader.readByte();
        }
        return value;
    }

    private short readShort() throws IOException
    {
        short result = (short) (readByte() & 0xFF);
        // The high byte's sign extension is truncated away when the value is stored back into the
        // short.
        result |= readByte() << 8;
        return result;
    }

    public int readUnsignedShort() throws IOException
    {
        // Range 0..65535. The second byte's sign bits are masked off before it is shifted into
        // the 16-bit position: bytes FF FF give 65535.
        int result = readByte() & 0xFF;
        result |= (readByte() & 0xFF) << 8;
        return result;
    }

    public byte readByte() throws IOException
    {
        return _reader.readByte();
    }

    private int readUnsignedByte() throws IOException
    {
        return readByte() & 0xFF;
    }
}
