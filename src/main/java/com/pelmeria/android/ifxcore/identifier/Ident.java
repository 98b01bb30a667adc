/*
 * Holds a plain string identifier and gives the shared behaviour for all identifier kinds:
 * equality and hashing by the identifier string, a type code, and conversion to bytes and Base64.
 * Subclasses override getIdentifier, getType and the serialize/deserialize pair. getBytes runs
 * serialize into an in-memory StreamResourceWriter, toBase64 encodes those bytes, and init feeds
 * bytes back through deserialize, so each subclass's two methods must read exactly what they
 * write.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.android.ifxcore.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * An identifier is a simple string that addresses a specific item (effect, rule, processor, resource, etc.). <br/>
 * The most important rule regarding identifiers is that one identifier should only ever be
 * associated with one item!
 */
public class Ident implements Serializable, SerializableResource {

    private static final long serialVersionUID = 20150526L;

    /**
     * The full identifier string.
     */
    protected String _identifier;

    /**
     * Set only through setOriginalIdent; while it is null, getOriginalIdent reports this ident
     * itself.
     */
    protected Ident _originalIdent;

    public static final int TYPE_STRING = 0;
    public static final int TYPE_INT32 = 1;
    public static final int TYPE_INT32_ARGS = 2;
    public static final int TYPE_EXTERNAL = 3;
    public static final int TYPE_INT64 = 4;
    public static final int TYPE_BYTE_ARRAY = 5;

    public Ident() {
    }

    /**
     * Creates an identifier to a specific effect, resource identified by the supplied identifier string.
     * @param identifier The identifier string.
     */
    public Ident(@NonNull String identifier) {
        _identifier = identifier;
    }

    /**
     * Only TYPE_INT32_ARGS counts as having variants; every other type code, including unknown
     * ones, gives false.
     */
    public static boolean hasVariants(int type) {
        return type == TYPE_INT32_ARGS;
    }

    /**
     * Gets the identifier string this ident was created with.
     * @return The identifier string.
     */
    @NonNull
    public String getIdentifier() {
        return _identifier;
    }

    @Nullable
    public String getFallbackVariant() {
        return null;
    }

    /**
     * Plain string idents carry no fallback variant, so setting one always throws;
     * getFallbackVariant and hasFallbackVariant agree by returning null and false.
     */
    public void setFallbackVariant(String variant) {
        throw new RuntimeException("not supported");
    }

    public boolean hasFallbackVariant() {
        return false;
    }

    @Nullable
    public Ident getOriginalIdent() {
        return _originalIdent != null ? _originalIdent : this;
    }

    public void setOriginalIdent(Ident ident) {
        _originalIdent = ident;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashing through getIdentifier rather than the field lets subclasses that build their
        // string lazily take part.
        result = prime * result + getIdentifier().hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means an Ident and a subclass instance with the same identifier
        // string are never equal.
        if (getClass() != obj.getClass())
            return false;
        Ident other = (Ident) obj;

        return getIdentifier().equals(other.getIdentifier());
    }

    @Override
    public String toString() {
        return getIdentifier();
    }

    public int getType() {
        return TYPE_STRING;
    }

    @NonNull
    public byte[] getBytes() {

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        StreamResourceWriter writer = new StreamResourceWriter(byteStream);

        try {
            // A write failure becomes an unchecked RuntimeException naming this ident, so callers
            // of getBytes need no IOException handling.
            serialize(writer);
            return byteStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Cannot serialize ident " + toString());
        }
    }

    public String toBase64() {
        return Base64.encodeToString(getBytes(), 2);
    }

    /**
     * Counterpart of getBytes: the reader sees the given bytes and deserialize fills this
     * instance's fields, and a read failure becomes a RuntimeException.
     */
    protected void init(byte[] bytes) {

        ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
        StreamResourceReader reader = new StreamResourceReader(byteStream);
        try {
            deserialize(reader);
        } catch (IOException e) {
            throw new RuntimeException("Cannot deserialize ident " + toString());
        }
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        // Replaces the identifier string with the one read, in the same format serialize writes.
        _identifier = reader.readString();
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        writer.writeString(getIdentifier());
    }
}
