/*
 * Holds the settings for one store: its type, optional size limits, the expected item count and
 * total size, and whether the shared store is used. The shorter constructors all delegate to the
 * five-argument one, which sets the counts to 0 and useSharedStore to true when they are not
 * given.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class StorageDescriptor {
    /**
     * The initial true is always overwritten, because every constructor ends in the five-argument
     * one, which assigns this field.
     */
    private boolean _useSharedStore = true;
    private StoreType _storageType;
    private StorageSizeLimit[] _sizeLimits;
    private int _expectedItemCount;
    private int _expectedTotalSize;

    public StorageDescriptor(@NonNull StoreType storageType, @Nullable StorageSizeLimit[] sizeLimits, int expectedItemCount, int expectedTotalSize, boolean useSharedStore) {
        
        _storageType = storageType;
        // The array reference is stored as given, so later changes the caller makes to that array
        // are visible through getSizeLimits.
        _sizeLimits = sizeLimits;
        _expectedItemCount = expectedItemCount;
        _expectedTotalSize = expectedTotalSize;
        _useSharedStore = useSharedStore;
    }

    public StorageDescriptor(@NonNull StoreType storageType, @Nullable StorageSizeLimit[] sizeLimits) {
        
        this(storageType, sizeLimits, 0, 0, true);
    }

    public StorageDescriptor(@NonNull StoreType storageType, @Nullable StorageSizeLimit[] sizeLimits, boolean useSharedStore) {
        
        this(storageType, sizeLimits, 0, 0, useSharedStore);
    }

    public StorageDescriptor(@NonNull StoreType storageType, @Nullable StorageSizeLimit[] sizeLimits, int expectedItemCount, int expectedTotalSize) {
        
        this(storageType, sizeLimits, expectedItemCount, expectedTotalSize, true);
    }

    public int getExpectedItemCount ()
    { return _expectedItemCount; }

    public int getExpectedTotalSize ()
    { return _expectedTotalSize; }

    @Nullable
    public StorageSizeLimit[] getSizeLimits ()
    { return _sizeLimits; }

    @NonNull
    public StoreType getStorageType ()
    { return _storageType; }

    /**
     * Falls back to 0 when the type is null, which is also the first StoreType constant's ordinal,
     * so the two cases return the same number.
     */
    public int getStorageTypeOrdinal() { return _storageType != null ? _storageType.ordinal() : 0; }

    public boolean useSharedStore()
    { return _useSharedStore; }
}
