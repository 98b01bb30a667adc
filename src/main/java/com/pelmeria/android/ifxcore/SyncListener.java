package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;

/**
  Interface for receiving synchronization notifications from the Core. */

public interface SyncListener {

    /**
     Synchronization error types.
     */
    interface SyncError {
        int NETWORK = 1;
        int USER_CANCELLATION = 2;
        int UNSUPPORTED_PROTOCOL = 3;
        int AUTHENTICATION = 4;
        int CONCURRENT_MODIFICATION = 5;
        int INTERNAL_SERVER_ERROR = 6;
        int TEMPORARILY_UNAVAILABLE = 7;
        int PERMANENTLY_UNAVAILABLE = 8;
        int INVALID_RESPONSE = 9;
        int STORAGE = 10;
        int OTHER = 11;
    }

    /**
     Notifies receiver that synchronization operation has started.

     @param handle Handle that corresponds to the sync operation in progress.
     */

    void syncStarted(SyncHandle handle);

    /**
     Notifies receiver that synchronization operation has finished.

     @param syncHandle Handle that corresponds to the sync operation that has finished.
     */

    void syncFinished(SyncHandle syncHandle);

    /**
     Notifies receiver that synchronization operation has failed.

     @param syncHandle Handle that corresponds to the sync operation that has failed.
     */

    void syncFailed(SyncHandle syncHandle);

    /**
     Updates sync up progress .

     @param handle  Handle that corresponds to the sync operation in progress.
     */

    void syncUpProgressed(SyncHandle handle);

    /**
     Updates sync down progress.

     @param handle Handle that corresponds to the sync operation in progress.
     */

    void syncDownProgressed(SyncHandle handle);

    /**
     Notifies sync listener that sync down has started.

     @param handle Handle that corresponds to the sync operation in progress.
     */

    void syncDownStarted(SyncHandle handle);

    /**
     Notifies receivers that synchronization of a domain has finished.

     @param syncHandle Handle that corresponds to the sync operation in progress.
     @param resourceDomainKey Key of the resource domain that has finished.
     */

    void syncDomainFinished(SyncHandle syncHandle, DomainKey resourceDomainKey);

    /**
     Notifies sync listener that synchronization of a domain has started.

     @param syncHandle Handle that corresponds to the sync operation in progress.
     @param resourceDomainKey Key of the resource domain that has started.
     */

    void syncDomainStarted(SyncHandle syncHandle, DomainKey resourceDomainKey);
}
