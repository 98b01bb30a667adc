/*
 * Serializes values to an OutputStream in compact binary form. Booleans and bytes take one byte;
 * shorts, ints, longs and dates are zigzag varints; lengths are plain unsigned varints; doubles
 * are eight little-endian bytes; strings are length-prefixed UTF-8. Optional variants write a
 * presence flag first, and arrays write their length first. Every path ends in doWriteByte or
 * doWriteBytes, so bytes leave in call order and a reader must consume fields in the same order
 * and types.
 */
package com.pelmeria.android.ifxcore.serialization;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;

public class StreamResourceWriter implements ResourceWriter {

    /**
     * Receives every byte; this class never flushes or closes it, so the caller owns its
     * lifecycle.
     */
    protected OutputStream _os;

    public StreamResourceWriter(OutputStream os) {
        _os = os;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        doWriteBytes(bytes);
    }

    @Override
    public void writeBoolean(boolean value) throws IOException {
        writeByte((byte) (value ? 1 : 0));
    }

    @Override
    public void writeOptionalBoolean(@Nullable Boolean value) throws IOException {
        if (writeOptional(value)) {
            writeBoolean(value);
        }
    }

    @Override
    public void writeByte(byte value) throws IOException {
        doWriteByte(value);
    }

    @Override
    public void writeOptionalByte(@Nullable Byte value) throws IOException {
        if (writeOptional(value)) {
            writeByte(value);
        }
    }

    @Override
    public void writeShort(short value) throws IOException {
        // Widening reuses the int varint, so a short of -1 zigzags to 1 and costs the single byte
        // 0x01.
        writeInt((int)value);
    }

    @Override
    public void writeOptionalShort(@Nullable Short value) throws IOException {
        // Unboxes only when non-null, so null still reaches writeOptional and writes just the
        // false flag.
        writeOptionalInt(value == null ? null : value.intValue());
    }

    @Override
    public void writeInt(int value) throws IOException {
        // Ints and longs share one encoding, so the width is not in the stream and the reader must
        // know the field type.
        writeVarLong(value);
    }

    @Override
    public void writeOptionalInt(@Nullable Integer value) throws IOException {
        if (writeOptional(value)) {
            writeInt(value);
        }
    }

    private void writeVarLong(long value) throws IOException {
        writeUnsignedVarLong(zigZagEncode(value));
    }

    // Writes 7-bit groups, most significant group first; every group except the lowest carries 0x80.
    private void writeUnsignedVarLong(long value) throws IOException {
        // Ten bytes hold the worst case, since 64 bits split into 7-bit groups need ten groups.
        byte[] bytes = new byte[10];
        int i = 0;

        bytes[i] = (byte)(value&0x7F);
        // The unsigned shift keeps the loop finite even when the top bit is set. Trace for 300:
        // the low group is 0x2C, then 2 becomes 0x82, and the pair is emitted as 0x82 0x2C.
        while((value>>>=7) > 0L) {
            bytes[++i] = (byte)(0x80|value&0x7F);
        }

        while(i >= 0) {
            writeByte(bytes[i--]);
        }
    }

    @Override
    public void writeLong(long value) throws IOException {
        writeVarLong(value);
    }

    @Override
    public void writeOptionalLong(@Nullable Long value) throws IOException {
        if (writeOptional(value)) {
            writeLong(value);
        }
    }

    @Override
    public void writeDouble(double value) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putDouble(value);
        byte[] bytes = buffer.array();
        write(bytes);
    }

    @Override
    public void writeOptionalDouble(@Nullable Double value) throws IOException {
        if (writeOptional(value)) {
            writeDouble(value);
        }
    }

    @Override
    public void writeString(@NonNull String value) throws IOException {
        // The prefix counts UTF-8 bytes, not chars, so a single non-ASCII char can give a length
        // of 2 or more.
        byte[] bytes = value.getBytes("utf-8");
        writeLength(bytes.length);
        doWriteBytes(bytes);
    }

    @Override
    public void writeOptionalString(@Nullable String value) throws IOException {
        if (writeOptional(value)) {
            writeString(value);
        }
    }

    @Override
    public void writeDate(@NonNull Date value) throws IOException {
        writeLong(value.getTime());
    }

    @Override
    public void writeOptionalDate(@Nullable Date value) throws IOException {
        if (writeOptional(value)) {
            writeDate(value);
        }
    }

    @Override
    public void writeBooleanArray(@NonNull boolean[] array) throws IOException {
        writeLength(array.length);
        for (int i=0; i<array.length; i++) {
            writeBoolean(array[i]);
        }
    }

    @Override
    public void writeByteArray(@NonNull byte[] array) throws IOException {
        writeLength(array.length);
        for (byte byt : array) {
            writeByte(byt);
        }
    }

    @Override
    public void writeIntArray(@NonNull int[] array) throws IOException {
        writeLength(array.length);
        for (int value : array) {
            writeInt(value);
        }
    }

    @Override
    public void writeStringArray(@NonNull String[] array) throws IOException {
        writeLength(array.length);
        for (int i=0; i<array.length; i++) {
            writeString(array[i]);
        }
    }

    /**
     * Writes 1 or 0 and returns the same flag, so callers write the payload only when present; a
     * null costs exactly one byte.
     */
    private boolean writeOptional(@Nullable Object optional) throws IOException {
        boolean present = optional != null;
        writeBoolean(present);
        return present;
    }

    @Override
    public void writeLength(int value) throws IOException {
        // There is no zigzag step here, so 300 becomes 0x82 0x2C, while writeInt(300) first
        // zigzags to 600 and writes 0x84 0x58.
        writeUnsignedVarLong(value);
    }

    private void doWriteByte(byte value) throws IOException {
        _os.write(value);
    }

    private void doWriteBytes(byte[] value) throws IOException {
        _os.write(value);
    }

    private static long zigZagEncode(long n) {
        // n >> 63 is all ones for negatives and zero otherwise, mapping 0 to 0, -1 to 1 and 1 to
        // 2; for example -3 gives -6 ^ -1 = 5.
        return (n << 1) ^ (n >> 63);
    }

}
