package com.pelmeria.host.core;

import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Host stand-in for the native core (libifxcore): a reader over bytes the core holds (remote call
 * results and errors), decoding the ifx primitives with the project's StreamResourceReader.
 */
@Implements(value = JNIReader.class, isInAndroidSdk = false)
public class ShadowJNIReader extends ShadowJNIObject {

    /** A reader proxy over the given bytes. */
    static JNIReader over(byte[] bytes) {
        return proxy(JNIReader.class, new StreamResourceReader(new ByteArrayInputStream(bytes)));
    }

    private StreamResourceReader in() {
        return (StreamResourceReader) _native;
    }

    @Implementation
    protected boolean readBooleanNative() throws IOException {
        return in().readBoolean();
    }

    @Implementation
    protected int readNative(byte[] buffer, int length) throws IOException {
        return in().read(buffer);
    }

    @Implementation
    protected byte[] readAllBytesNative() throws IOException {
        return in().readAllBytes();
    }

    @Implementation
    protected byte readByteNative() throws IOException {
        return in().readByte();
    }

    @Implementation
    protected boolean[] readBooleanArrayNative() throws IOException {
        return in().readBooleanArray();
    }

    @Implementation
    protected byte[] readByteArrayNative() throws IOException {
        return in().readByteArray();
    }

    @Implementation
    protected Date readDateNative(boolean inbox) throws IOException {
        return inbox ? in().readOptionalDate() : in().readDate();
    }

    @Implementation
    protected double readDoubleNative() throws IOException {
        return in().readDouble();
    }

    @Implementation
    protected int readIntNative() throws IOException {
        return in().readInt();
    }

    @Implementation
    protected int[] readIntArrayNative() throws IOException {
        return in().readIntArray();
    }

    @Implementation
    protected long readLongNative() throws IOException {
        return in().readLong();
    }

    @Implementation
    protected int readLengthNative() throws IOException {
        return in().readLength();
    }

    @Implementation
    protected String readStringNative(boolean inbox) throws IOException {
        return inbox ? in().readOptionalString() : in().readString();
    }
}
