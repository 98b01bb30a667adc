package com.pelmeria.host.core;

import com.pelmeria.android.ifxcore.jni.JNIDataBuffer;
import com.pelmeria.android.ifxcore.jni.JNIReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Host stand-in for the native core (libifxcore): an in-memory byte buffer written and read in the
 * ifx format.
 */
@Implements(value = JNIDataBuffer.class, isInAndroidSdk = false)
public class ShadowJNIDataBuffer extends ShadowJNIObject {
    private static final AtomicLong _buffers = new AtomicLong(1);

    @Implementation
    protected static long createNative() {
        return _buffers.getAndIncrement();
    }

    private ByteArrayOutputStream bytes() {
        if (_native == null)
            _native = new ByteArrayOutputStream();
        return (ByteArrayOutputStream) _native;
    }

    @Implementation
    public ResourceWriter getWriter() {
        return new StreamResourceWriter(bytes());
    }

    @Implementation
    public JNIReader getReader() {
        return ShadowJNIReader.over(bytes().toByteArray());
    }
}
