/*
 * Connection-level failure built from a CoreError. It reports remote execution as not started
 * unless a subclass overrides that answer.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public class ConnectionException extends CommunicationException {

    public ConnectionException(CoreError code) {
        super(code);
    }

    @Override
    public boolean isRemoteExecutionStarted() {
        return false;
    }
}
