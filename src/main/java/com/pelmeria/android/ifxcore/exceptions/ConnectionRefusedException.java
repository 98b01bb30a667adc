/*
 * Temporary server failure for a refused connection, which reports remote execution as not
 * started.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public class ConnectionRefusedException extends TemporaryServerException {

    public ConnectionRefusedException(CoreError code) {
        super(code);
    }

    @Override
    public boolean isRemoteExecutionStarted() {
        return false;
    }
}
