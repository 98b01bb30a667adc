/*
 * Wraps a native peer with three native calls keyed by domain: one passes index bytes in, one
 * returns index bytes, and one returns an int array of keys.
 */
package com.pelmeria.android.ifxcore.jni;

public class JNISearch extends JNIObject {
    protected JNISearch(long peer) {
        super(peer);
    }

    public native void indexUpdated(int domainKey,
            byte[] indexData,
            JNIDomainKey domainStorageHint);

    public native byte[] getIndexData(int domainKey,
            JNIDomainKey domainStorageHint);

    public native int[] getKeysInIndex(int domainKey);
}
