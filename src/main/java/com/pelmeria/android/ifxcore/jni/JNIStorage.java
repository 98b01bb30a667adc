/*
 * Moves, loads and stores instances in native local storage for a chosen storage key. Each of the
 * three Storage interface methods converts its generic DomainKey with JNIDomainKey.withDomainKey
 * and then calls the native overload of the same name that takes a JNIDomainKey. Because the
 * parameter types differ, overload resolution picks the native method rather than recursing.
 * Callers that already hold a JNIDomainKey can call the public native overloads directly.
 */
package com.pelmeria.android.ifxcore.jni;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resources.Storage;

/**
 * Low-level interface to local instance data storage.
 */
public class JNIStorage
    extends JNIObject
    implements Storage {
  
    protected JNIStorage(long peer) {
        super(peer);
    }
    
    @Override
    public boolean moveAllInstancesSynchronously(int domainKey, DomainKey fromStorageKey, DomainKey toStorageKey) throws CoreException {
        // Both storage keys are converted before the single native call, and the native boolean
        // result is returned unchanged.
        return moveAllInstancesSynchronously(domainKey, JNIDomainKey.withDomainKey(fromStorageKey), JNIDomainKey.withDomainKey(toStorageKey));
    }
    
    @Override
    public Object loadInstanceSynchronously(int domainKey, Ident identifier, @Nullable String variant, DomainKey fromStorageKey) throws CoreException {
        // The variant may be null, as the annotation allows, and is passed through unchanged along
        // with the identifier.
        return loadInstanceSynchronously(domainKey, identifier, variant, JNIDomainKey.withDomainKey(fromStorageKey));
    }
    
    @Override
    public void storeInstanceSynchronously(int domainKey, Ident identifier, Object value, @Nullable String variant, DomainKey toStorageKey) throws CoreException {
        // The target storage key is converted the same way as in the load and move adapters before
        // the native store runs.
        storeInstanceSynchronously(domainKey, identifier, value, variant, JNIDomainKey.withDomainKey(toStorageKey));
    }
    
    public native void storeInstanceSynchronously(int domainKey, Ident identifier, Object value,
            @Nullable String variant, JNIDomainKey toStorageKey) throws CoreException;
    public native boolean moveAllInstancesSynchronously(int domainKey, JNIDomainKey fromStorageKey, JNIDomainKey toStorageKey) throws CoreException;
    public native Object loadInstanceSynchronously(int domainKey, Ident identifier, @Nullable String variant, JNIDomainKey fromStorageKey) throws CoreException;

}
