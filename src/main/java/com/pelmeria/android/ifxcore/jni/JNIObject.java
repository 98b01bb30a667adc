package com.pelmeria.android.ifxcore.jni;

/**
 * This is a base class for all JNI objects. This class has the role of managing
 * the lifetime of native objects.
 * <p/>
 * Each instance keeps a pointer to its native counterpart as a long. The native
 * object is retained when the Java proxy is created and released when the proxy
 * is closed or finalized.
 */
public class JNIObject implements AutoCloseable
{
    /**
     * Closes all existent JNI proxies and all the native objects associated with them.
     */
    public static void closeAllProxies()
    {
        // Afterwards every live proxy has a zero peer, and using one is undefined on the native
        // side.
        _globalPool.closeAll();
    }

    /**
     * For debugging memory pressure on the native side.
     *
     * @return Value reported by the native memory check.
     */
    public static int checkMemory()
    {
        // Debugging aid only; the value has meaning only to native code.
        return checkMemoryNative();
    }

    /**
     * Decrements the reference count of the corresponding native object.
     * After release the behavior of the proxy is undefined if dereferenced.
     */
    protected native void release();

    /**
     * Increments the reference count of the corresponding native object.
     */
    protected native void retain();

    /**
     * Wraps the native JNIObject within its Java equivalent.
     * @param peer Address to native JNIObject
     */
    protected JNIObject(long peer)
    {
        // Retain runs after the peer is set because the native side reads _peer.
        _peer = peer;
        this.retain();
        // Registers the proxy weakly, so the pool does not keep it alive.
        _globalPool.add(this);
    }

    /**
     * Releases the native object, if it was not released already.
     */
    @Override
    public void close()
    {
        // Synchronized so concurrent close and finalize release the native object only once.
        synchronized (this)
        {
            if (_peer != 0)
            {
                this.release();
                _peer = 0;
            }
        }
    }

    /**
     * Compares this object with another object or Java-wrapped proxy.
     * When comparing with a Java proxy, only the underlying native objects matter.
     *
     * @param anotherObject The other object to compare with this object.
     * @return A boolean value indicating whether this object is the same as the
     * given object.
     */
    @Override
    public boolean equals(Object anotherObject)
    {
        if (this == anotherObject)
        {
            return true;
        }
        if (anotherObject instanceof JNIObject)
        {
            final JNIObject other = (JNIObject)anotherObject;
            // Matching pointers are enough; otherwise native code is asked.
            boolean retval = (this._peer == other._peer);
            if (!retval)
            {
                // Native may still think the two are the same thing
                retval = jniEquals(other);
            }
            return retval;
        }
        return false;
    }

    /**
     * Native side compares the objects this proxy links to.
     * @param other Another JNIObject
     * @return True if both proxies refer to the same native object.
     */
    protected native boolean jniEquals(JNIObject other);

    @Override
    public native int hashCode();

    /**
     * Gets a String representation of this native object.
     *
     * @return The description of this object.
     */
    protected native String description();

    @Override
    public String toString()
    {
        return this.description();
    }

    /**
     * Releases the native object when this proxy is collected.
     */
    @Override
    protected void finalize()
    {
        // Releases the native reference if close was never called; close is idempotent.
        this.close();
    }

    private static native int checkMemoryNative();

    /**
     * Native object pointer, 0 once released.
     */
    protected long _peer;

    /**
     * One pool, with its cleanup thread, is created when the class loads and is shared by every
     * proxy.
     */
    private static JNIObjectPool _globalPool = new JNIObjectPool();
}
