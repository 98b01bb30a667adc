package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.domain.DomainKey;

/**
 * Handle to one sync run. It extends AutoCloseable, so a try-with-resources block calls close when
 * the block exits.
 */
public interface SyncHandle extends AutoCloseable {

    /*
    Closes the sync operation.*/
    @Override
    void close();

    /* Causes sync to stop. */
    void cancel();

    /*
     Return boolean indicator for simulation mode registered when
     sync request was started.
    */

    boolean isSimulation();

    /*
     Return boolean indicator for initial sync mode registered when
     sync request was started.
    */

    boolean isInitSync();

    /*
     Return boolean indicator for autosync mode registered when
     sync request was started.
    */

    boolean isAutoSync();


    /**
     Return CoreError if an error occurred during the sync.
     @see {@link CoreError}
     */

    @Nullable CoreError getError();

    /* Get state of current sync. */
    @NonNull SyncState getSyncState();

    /*
    Downsync progress of current domain being synced. */
    float getDownProgress();

    /*
    Upsync progress of current domain being synced. */
    float getUpProgress();

    /*
    Number of server changes processed so far. */

    int getDownChangeCountProcessed();

    /*
    Number of resources that are changed in the server*/

    int getDownChangeCount();

    /*
    Changes made to local storage during the synchronization. */

    @NonNull SyncChanges getDownChanges();

    /*
    Changes sent to the server during the upsync.*/

    @NonNull SyncChanges getUpChanges();

    /*
    Domain keys corresponding to the sync request. */

    @NonNull DomainKey[] getDomainKeys();

    /*
    Domain keys corresponding to the domains that are finished with synchronization. */

    @NonNull DomainKey[] getDomainsFinished();
}
