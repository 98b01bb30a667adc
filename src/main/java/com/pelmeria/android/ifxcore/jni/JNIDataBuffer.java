/*
 * Java handle for a native byte buffer. The constructor allocates the buffer natively and passes
 * its handle to JNIObject, and destroy() releases it. The writer and reader are native objects
 * over the same bytes.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

/**
 * Proxy for a native in-memory byte buffer: what is written through getWriter is read back
 * through getReader, in the ifx binary format. Used to copy instances by serializing them and
 * reading them back.
 */
public class JNIDataBuffer extends JNIObject
{
    /**
     * Creates an empty native buffer.
     */
    public JNIDataBuffer()
    {
        super(createNative());
    }

    /**
     * Releases the native buffer; the proxy must not be used afterwards.
     */
    public void destroy()
    {
        // Has the same effect as calling close().
        close();
    }

    /**
     * A writer appending to the buffer.
     */
    public native ResourceWriter getWriter();

    /**
     * A reader over the bytes written so far, from the start.
     */
    public native JNIReader getReader();

    /**
     * Returns the handle of the new native buffer.
     */
    private static native long createNative();
}
