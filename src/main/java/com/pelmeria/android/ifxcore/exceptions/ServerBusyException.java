/*
 * Temporary server failure for a busy server that reports remote execution as not started.
 * ServerMaintenanceException inherits that answer.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public class ServerBusyException extends TemporaryServerException {

    public ServerBusyException(CoreError code) {
        super(code);
    }

    @Override
    public boolean isRemoteExecutionStarted() {
        return false;
    }
}
