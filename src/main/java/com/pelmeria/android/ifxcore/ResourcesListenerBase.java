/*
 * Gives every ResourcesListener callback an empty body, so a caller of the asynchronous
 * ResourceManager operations can subclass it and override only the notifications it cares about.
 * Any callback left unoverridden, including failure callbacks, is silently discarded.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.HashMap;
import java.util.List;

public class ResourcesListenerBase implements ResourcesListener {

    /**
     * Success callback for loadInstance; the truncated flag is passed through and ignored here.
     */
    @Override
    public void resourceLoaded(int resourceId, @NonNull Ident instance, @NonNull Object resource, boolean truncated, @Nullable Object userData) {}

    @Override
    public void resourceLoadProgress(int resourceId, @NonNull Ident identifier, float progressRate, int transferredSize, int totalSize, @Nullable Object userData) {}

    /**
     * Failure counterpart of resourceLoaded for loadInstance; overriding only resourceLoaded means
     * load errors go unnoticed.
     */
    @Override
    public void resourceLoadFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData) {}

    /**
     * Receives the result of loadInstanceState; resourceLoadStateFailed below receives its
     * failure.
     */
    @Override
    public void resourceLoadedState(int resourceId, @NonNull Ident instance, @NonNull ResourceState resourceState, @Nullable Object userData) {}

    @Override
    public void resourceLoadStateFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData) {}

    /**
     * Receives the result of loadBulkInstances: loaded instances keyed by identifier, plus the
     * identifiers that failed and their errors, so one call can report partial success.
     */
    @Override
    public void resourceLoadedBulk(int resourceId, @NonNull HashMap<Ident, Object> resources, @NonNull List<Ident> errorInstances, @NonNull HashMap<Ident, CoreError> errors, @Nullable Object userData) {}

    @Override
    public void resourceStored(int resourceId, @NonNull Ident instance, @Nullable Object userData) {}

    @Override
    public void resourceStoreFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData) {}

    @Override
    public void resourceStoredBulk(int resourceId, @NonNull List<Ident> instances, @Nullable Object userData) {}

    /**
     * storeBulkInstances reports its errors here, with the list of affected identifiers and a
     * single shared error.
     */
    @Override
    public void resourceStoreBulkFailed(int resourceId, @NonNull List<Ident> instances, @NonNull CoreError error, @Nullable Object userData) {}

    /**
     * Success callback for loadAllInstanceKeys; resourceLoadAllKeysFailed is its failure
     * counterpart.
     */
    @Override
    public void resourceLoadedAllKeys(int resourceId, @NonNull List<Ident> instances, @Nullable Object userData) {}

    @Override
    public void resourceLoadAllKeysFailed(int resourceId, @NonNull CoreError error, @Nullable Object userData) {}

    /**
     * Success callback for loadAllInstances, with every loaded instance keyed by identifier.
     */
    @Override
    public void resourceLoadedAll(int resourceId, @NonNull HashMap<Ident, Object> resources, @Nullable Object userData) {}

    @Override
    public void resourceLoadAllFailed(int resourceId, @NonNull CoreError error, @Nullable Object userData) {}

    /**
     * Outcome of loadInstanceCancel; either this or resourceLoadCancelFailed is expected for a
     * cancel request.
     */
    @Override
    public void resourceLoadCancelled(int resourceId, @NonNull Ident instance, @Nullable Object userData) {}

    @Override
    public void resourceLoadCancelFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData) {}

    @Override
    public void resourceDeleted(int resourceId, @NonNull Ident instance, @Nullable Object userData) {}

    @Override
    public void resourceDeleteFailed(int resourceId, @NonNull Ident instance, @NonNull CoreError error, @Nullable Object userData) {}

    @Override
    public void resourceDeletedBulk(int resourceId, @NonNull List<Ident> instances, @Nullable Object userData) {}

    @Override
    public void resourceDeleteBulkFailed(int resourceId, @NonNull List<Ident> instances, @NonNull CoreError error, @Nullable Object userData) {}

    @Override
    public void resourceDeletedAll(int resourceId, @NonNull List<Ident> instances, @Nullable Object userData) {}

    @Override
    public void resourceDeleteAllFailed(int resourceId, @NonNull CoreError error, @Nullable Object userData) {}
}
