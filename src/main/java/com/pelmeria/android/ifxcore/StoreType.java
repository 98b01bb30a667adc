package com.pelmeria.android.ifxcore;

/**
 * Kind of store a resource is kept in; passed to the native core by ordinal.
 */
public enum StoreType {
    /** Key-value store. */
    KV
}
