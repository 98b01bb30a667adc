package com.pelmeria.host.core;

import com.pelmeria.android.ifxcore.jni.JNIObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Host stand-in for the native core (libifxcore): the base of every proxy. A proxy's "native
 * object" is a plain Java object kept in its shadow; proxies are made through their (long)
 * constructors, as the native side does.
 */
@Implements(value = JNIObject.class, isInAndroidSdk = false)
public class ShadowJNIObject {
    private static final AtomicLong _nextPeer = new AtomicLong(1);

    @RealObject
    protected Object _real;
    protected Object _native;

    /** Wraps a native object in a new proxy of the given class. */
    public static <T> T proxy(Class<T> type, Object nativeObject) {
        T obj = ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, _nextPeer.getAndIncrement()));
        ((ShadowJNIObject) Shadow.extract(obj))._native = nativeObject;
        return obj;
    }

    /** The native object behind a proxy, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T nativeOf(Object proxy) {
        return proxy == null ? null : (T) ((ShadowJNIObject) Shadow.extract(proxy))._native;
    }

    @Implementation
    protected void retain() {
    }

    @Implementation
    protected void release() {
    }

    @Implementation
    protected boolean jniEquals(JNIObject other) {
        return _native != null && _native.equals(nativeOf(other));
    }

    @Implementation
    public int hashCode() {
        return _native != null ? _native.hashCode() : System.identityHashCode(_real);
    }

    @Implementation
    protected String description() {
        return _real.getClass().getSimpleName() + "(" + _native + ")";
    }

    @Implementation
    protected static int checkMemoryNative() {
        return 0;
    }
}
