package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;

import java.io.IOException;
import java.util.Date;

public class JNIReader extends JNIObject implements ResourceReader
{
    /**
     * Construct a JNIReader wrapper around a native reader.
     *
     * @param peer The native pointer
     */
    protected JNIReader(long peer)
    {
        super(peer);
    }

    /**
     * Reads into an array of bytes.
     *
     * @param buffer The buffer into which the data is read.
     * @return The total number of bytes successfully read.
     * @throws IOException
     */
    @Override
    public int read(byte[] buffer) throws IOException
    {
        // Fills from index 0 up to the buffer length.
        return readNative(buffer, buffer.length);
    }

    /**
     * Reads all bytes of the source into one byte array.
     *
     * @return The byte array which represents the data.
     */
    @Override
    public byte[] readAllBytes() throws IOException
    {
        return readAllBytesNative();
    }

    /**
     * Reads a boolean.
     *
     * @return The boolean value.
     */
    @Override
    public boolean readBoolean() throws IOException
    {
        return readBooleanNative();
    }

    /**
     * Reads a boolean.
     *
     * @return The boolean value.
     */
    @Override
    public Boolean readOptionalBoolean() throws IOException
    {
        // A leading boolean flag says whether a value follows; false yields null without reading
        // more.
        return this.readOptional() ? this.readBooleanNative() : null;
    }



    /**
     * Reads a byte.
     *
     * @return The byte value.
     */
    @Override
    public byte readByte() throws IOException
    {
        return readByteNative();
    }

    /**
     * Reads a byte.
     *
     * @return The byte value.
     */
    @Override
    public Byte readOptionalByte() throws IOException
    {
        return this.readOptional() ? this.readByteNative() : null;
    }

    /**
     * Reads a booleans.
     *
     * @return All the booleans found at the current position in the buffer.
     */
    @Override
    public boolean[] readBooleanArray() throws IOException
    {
        return readBooleanArrayNative();
    }

    /**
     * Reads a byte array.
     *
     * @return The byte array.
     */
    @Override
    public byte[] readByteArray() throws IOException
    {
        return readByteArrayNative();
    }

    /**
     * Reads a date.
     *
     * @return The date value.
     */
    @Override
    public Date readDate() throws IOException
    {
        return readDateNative(false);
    }

    /**
     * Reads a date.
     *
     * @return The date value.
     */
    @Override
    public Date readOptionalDate() throws IOException
    {
        // The flag tells native code to read the presence marker and return null when it is
        // absent.
        return this.readDateNative(true);
    }

    /**
     * Reads a double.
     *
     * @return The double value.
     */
    @Override
    public double readDouble() throws IOException
    {
        return readDoubleNative();
    }

    /**
     * Reads a double.
     *
     * @return The double value.
     */
    @Override
    public Double readOptionalDouble() throws IOException
    {
        return this.readOptional() ? this.readDoubleNative() : null;
    }

    /**
     * Reads a int.
     *
     * @return The int value.
     */
    @Override
    public int readInt() throws IOException
    {
        return readIntNative();
    }

    /**
     * Reads a int.
     *
     * @return The int value.
     */
    @Override
    public Integer readOptionalInt() throws IOException
    {
        return this.readOptional() ? this.readIntNative() : null;
    }

    /**
     * Reads a int array.
     *
     * @return All the int found at the current position in the buffer.
     */
    @Override
    public int[] readIntArray() throws IOException
    {
        return readIntArrayNative();
    }

    /**
     * Reads a long.
     *
     * @return The long value.
     */
    @Override
    public long readLong() throws IOException
    {
        return readLongNative();
    }

    /**
     * Reads a long.
     *
     * @return The long value.
     */
    @Override
    public Long readOptionalLong() throws IOException
    {
        // Goes through readLong, so an override of readLong changes this as well.
        return this.readOptional() ? Long.valueOf(this.readLong()) : null;
    }

    /**
     * Reads a string array. This is a non-null variant that assumes the array elements
     * are also not nulls.
     *
     * @return The string array.
     */
    @Override
    public String[] readStringArray() throws IOException
    {
        // The length is read first and followed by exactly that many non-null strings; a negative
        // length throws NegativeArraySizeException.
        int length = this.readLengthNative();
        String[] retval = new String[length];
        for (int i = 0; i < retval.length; i++)
        {
            retval[i] = this.readStringNative(false);
        }
        return retval;
    }

    @Override
    public int readLength() throws IOException
    {
        return this.readLengthNative();
    }


    /**
     * Reads a string.
     *
     * @return The string value.
     */
    @Override
    public String readString() throws IOException
    {
        return this.readStringNative(false);
    }

    /**
     * Reads a string.
     *
     * @return The string value.
     */
    @Override
    public String readOptionalString() throws IOException
    {
        // The flag makes native code read the presence marker and may return null.
        return this.readStringNative(true);
    }


    /**
     * Reads a short.
     *
     * @return The short value.
     */
    @Override
    public short readShort() throws IOException
    {
        // Shorts are stored as ints and narrowed, so values outside the short range wrap; for
        // example 40000 becomes -25536.
        return (short)this.readInt();
    }

    /**
     * Reads a short.
     *
     * @return The short value.
     */
    @Override
    public Short readOptionalShort() throws IOException
    {
        final Integer val = this.readOptionalInt();
        // Narrows like readShort; a missing value stays null.
        return val != null ? val.shortValue() : null;
    }

    /**
     * Reads a boolean to determine whether to read the actual object or null.
     *
     * @return True if there is an object to read.
     */
    private boolean readOptional() throws IOException
    {
        return this.readBooleanNative();
    }

    private native boolean readBooleanNative() throws IOException;

    private native int readNative(byte[] buffer, int length) throws IOException;

    private native byte[] readAllBytesNative() throws IOException;

    private native byte readByteNative() throws IOException;

    private native boolean[] readBooleanArrayNative() throws IOException;

    private native byte[] readByteArrayNative() throws IOException;

    private native Date readDateNative(boolean inbox) throws IOException;

    private native double readDoubleNative() throws IOException;

    private native int readIntNative() throws IOException;

    private native int[] readIntArrayNative() throws IOException;

    private native long readLongNative() throws IOException;

    private native int readLengthNative() throws IOException;

    private native String readStringNative(boolean inbox) throws IOException;
}
