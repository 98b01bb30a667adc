/*
 * Single listener for every asynchronous ResourceManager result. Each operation kind has a success
 * and a failure callback. Bulk and all-instances variants report lists or maps of identifiers.
 * Every call echoes the resource id and userData given to the request, so results can be matched
 * to requests.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.List;

/**
 * Callbacks of the asynchronous ResourceManager calls. The first parameter is the resource id of
 * the call, the last one the userData passed to it.
 */
public interface ResourcesListener {

    void resourceLoaded(int resourceId, @NonNull Ident instance, @NonNull Object resource, boolean truncated, @Nullable Object userData);

    /**
     * Reports a rate together with the transferred and total sizes, so a listener can show either.
     */
    void resourceLoadProgress(int resourceId, @NonNull Ident identifier, float progressRate, int transferredSize, int totalSize, @Nullable Object userData);

    void resourceLoadFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData);

    void resourceLoadedState(int resourceId, @NonNull Ident instance, @NonNull ResourceState resourceState, @Nullable Object userData);

    void resourceLoadStateFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData);

    /**
     * Mixed outcome in one call: loaded instances are in resources, failed ones in errorInstances,
     * with their errors keyed by identifier in errors.
     */
    void resourceLoadedBulk(int resourceId, @NonNull HashMap<Ident, Object> resources, @NonNull List<Ident> errorInstances, @NonNull HashMap<Ident, CoreError> errors, @Nullable Object userData);

    void resourceStored(int resourceId, @NonNull Ident instance, @Nullable Object userData);

    void resourceStoreFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData);

    /**
     * A bulk store reports its whole list in one callback; on failure, a single error covers the
     * list.
     */
    void resourceStoredBulk(int resourceId, @NonNull List<Ident> instances, @Nullable Object userData);

    void resourceStoreBulkFailed(int resourceId, @NonNull List<Ident> instances, @NonNull CoreError error, @Nullable Object userData);

    /**
     * Delivers only the identifiers, not the instances; resourceLoadedAll delivers the instances
     * too.
     */
    void resourceLoadedAllKeys(int resourceId, @NonNull List<Ident> instances, @Nullable Object userData);

    void resourceLoadAllKeysFailed(int resourceId, @NonNull CoreError error, @Nullable Object userData);

    void resourceLoadedAll(int resourceId, @NonNull HashMap<Ident, Object> resources, @Nullable Object userData);

    void resourceLoadAllFailed(int resourceId, @NonNull CoreError error, @Nullable Object userData);

    /**
     * Cancellation has its own success and failure pair, keyed by the instance whose load was to
     * be cancelled.
     */
    void resourceLoadCancelled(int resourceId, @NonNull Ident instance, @Nullable Object userData);

    void resourceLoadCancelFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData);

    void resourceDeleted(int resourceId, @NonNull Ident instance, @Nullable Object userData);

    void resourceDeleteFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData);

    void resourceDeletedBulk(int resourceId, @NonNull List<Ident> instances, @Nullable Object userData);

    void resourceDeleteBulkFailed(int resourceId, @NonNull List<Ident> instances, @NonNull CoreError error, @Nullable Object userData);

    /**
     * Unlike resourceDeleted, this returns the identifiers of all removed instances as a list.
     */
    void resourceDeletedAll(int resourceId, @NonNull List<Ident> instances, @Nullable Object userData);

    void resourceDeleteAllFailed(int resourceId, @NonNull CoreError error, @Nullable Object userData);
}
