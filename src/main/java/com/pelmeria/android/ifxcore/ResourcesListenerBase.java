package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.List;

/**
 * No-op implementation of every ResourcesListener callback. Subclasses override only the
 * notifications they care about, and the rest are ignored silently.
 */
public class ResourcesListenerBase implements ResourcesListener {

    /**
     * The last parameter of each callback carries the userData passed to the originating
     * ResourceManager call. It may be null.
     */
    @Override
    public void resourceLoaded(int domainId, @NonNull Ident instance, @NonNull Object resource, boolean truncated, @Nullable Object nil) {}

    @Override
    public void resourceLoadProgress(int domainId, @NonNull Ident identifier, float progressRate, int transferredSize, int totalSize, @Nullable Object nil) {}

    @Override
    public void resourceLoadFailed(int domainId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object nil) {}

    @Override
    public void resourceLoadedState(int domainId, @NonNull Ident instance, @NonNull ResourceState resourceState, @Nullable Object nil) {}

    @Override
    public void resourceLoadStateFailed(int domainId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object nil) {}

    /**
     * Bulk load results come as the loaded map plus, separately, a list of failed identifiers and
     * a map from those identifiers to their errors.
     */
    @Override
    public void resourceLoadedBulk(int domainId, @NonNull HashMap<Ident, Object> resources, @NonNull List<Ident> errorInstances, @NonNull HashMap<Ident, CoreError> errors, @Nullable Object nil) {}

    @Override
    public void resourceStored(int domainId, @NonNull Ident instance, @Nullable Object nil) {}

    @Override
    public void resourceStoreFailed(int domainId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object nil) {}

    @Override
    public void resourceStoredBulk(int domainId, @NonNull List<Ident> instances, @Nullable Object nil) {}

    /**
     * Failures of storeBulkInstances are reported here with the whole list of affected identifiers
     * and a single error.
     */
    @Override
    public void resourceStoreBulkFailed(int domainId, @NonNull List<Ident> instances, @NonNull CoreError error, @Nullable Object nil) {}

    @Override
    public void resourceLoadedAllKeys(int domainId, @NonNull List<Ident> instances, @Nullable Object nil) {}

    @Override
    public void resourceLoadAllKeysFailed(int domainId, @NonNull CoreError error, @Nullable Object nil) {}

    @Override
    public void resourceLoadedAll(int domainId, @NonNull HashMap<Ident, Object> resources, @Nullable Object nil) {}

    @Override
    public void resourceLoadAllFailed(int domainId, @NonNull CoreError error, @Nullable Object nil) {}

    @Override
    public void resourceLoadCancelled(int domainId, @NonNull Ident instance, @Nullable Object nil) {}

    @Override
    public void resourceLoadCancelFailed(int domainId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object nil) {}

    @Override
    public void resourceDeleted(int domainId, @NonNull Ident instance, @Nullable Object nil) {}

    @Override
    public void resourceDeleteFailed(int domainId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object nil) {}

    @Override
    public void resourceDeletedBulk(int domainId, @NonNull List<Ident> instances, @Nullable Object nil) {}

    @Override
    public void resourceDeleteBulkFailed(int domainId, @NonNull List<Ident> instances, @NonNull CoreError error, @Nullable Object nil) {}

    @Override
    public void resourceDeletedAll(int domainId, @NonNull List<Ident> instances, @Nullable Object nil) {}

    @Override
    public void resourceDeleteAllFailed(int domainId, @NonNull CoreError error, @Nullable Object nil) {}
}
