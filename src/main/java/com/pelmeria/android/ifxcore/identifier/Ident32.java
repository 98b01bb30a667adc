/*
 * Wraps a 32-bit int as an identifier, with equality, hashing and ordering all by that number. The
 * string form is kept when the ident was built from a string and otherwise made on demand from the
 * int. Serialization writes the int as four little-endian bytes, which the byte[] constructor
 * reads back through init. Static helpers convert between int arrays, Ident32 arrays and lists.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A 4-byte, integer identifier.
 */
public class Ident32 extends Ident implements Comparable<Ident32> {

    private static final long serialVersionUID = 20150526L;

    protected int _id32;
    
    public Ident32() {
    }
        
    /**
     * Creates a 4 byte identifier.
     * @param i32 The identifier
     */
    public Ident32(int i32) {
        _id32 = i32;
    }

    /**
     * Integer.parseInt throws NumberFormatException for non-numeric text; the given string is kept
     * as is, so "007" keeps that identifier while toString gives "7".
     */
    public Ident32(@NonNull String identifier) {
        super();
        _id32 = Integer.parseInt(identifier);
        _identifier = identifier;
    }

    public Ident32(@NonNull byte[] bytes) {
        // Runs deserialize through init, so the bytes must start with four little-endian bytes;
        // for example 05 00 00 00 gives id 5, and the identifier string is then built lazily.
        init(bytes);
    }

    @Override
    @NonNull
    public String getIdentifier() {

        // Cached on first call as the decimal text of the id; for example 42 gives "42".
        if (_identifier == null)
            _identifier = String.valueOf(_id32);

        return _identifier;
    }

    public int getId32() {
        return _id32;
    }
    
    @Override
    public int hashCode() {
        return _id32;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Ident32 other = (Ident32) obj;
        // Only the number counts here, so new Ident32("007") equals new Ident32(7) even though
        // their identifier strings differ.
        if (_id32 != other._id32)
            return false;
        return true;
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        _id32 = readInt32(reader);
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        writeInt32(writer, getId32());
    }

    @Override
    public int compareTo(@NonNull Ident32 other) {
        return _id32 - other._id32;
    }
    
    @Override
    public String toString() {
        return Integer.toString(_id32);
    }

    /**
     * Creates a list of Ident32 values from an int[] array.
     * @param values An int[] array of identifier values.
     * @return A list of Ident32 objects.
     */
    @Nullable
    public static List<Ident> from(@Nullable int[] values) {

        // A null array yields null rather than an empty list, and an empty array yields an empty
        // list; otherwise there is one Ident32 per value, in input order.
        if (values == null) {
            return null;
        }

        int n = values.length;
        List<Ident> idents = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            idents.add(new Ident32(values[i]));
        }

        return idents;
    }

    @Nullable
    public static Ident32[] toIdent32Array(@Nullable int[] values) {

        if (values == null) {
            return null;
        }

        Ident32[] idents = new Ident32[values.length];
        for (int i = 0; i < values.length; i++) {
            idents[i] = new Ident32(values[i]);
        }

        return idents;
    }

    @Nullable
    public static int[] toIntArray(@Nullable Ident32[] idents) {

        if (idents == null) {
            return null;
        }

        int[] result = new int[idents.length];
        for (int i = 0; i < idents.length; i++) {
            // Each element is dereferenced directly, so the array must hold no null entries.
            result[i] = idents[i].getId32();
        }

        return result;
    }

    @Override
    public int getType() {
        return TYPE_INT32;
    }


    // Reads a little-endian 32-bit integer.
    private int readInt32(ResourceReader reader) throws IOException {

        int result = 0, b = 0;

        // Masking with 0xff stops sign extension: without it a byte 0xFF would become -1 and set
        // all upper bits. Bytes 78 56 34 12 assemble to 0x12345678.
        b = reader.readByte() & 0xff;
        result |= b;

        b = reader.readByte() & 0xff;
        result |= (b<<8);

        b = reader.readByte() & 0xff;
        result |= (b<<16);

        b = reader.readByte() & 0xff;
        result |= (b<<24);

        return result;
    }

    // Writes a little-endian 32-bit integer.
    private void writeInt32(ResourceWriter writer, int value) throws IOException {

        // Each cast keeps the low eight bits of the shifted value, lowest byte first; for example
        // 0x12345678 is written as 78 56 34 12.
        writer.writeByte((byte)value);
        writer.writeByte((byte)(value>>>8));
        writer.writeByte((byte)(value>>>16));
        writer.writeByte((byte)(value>>>24));
    }
}
