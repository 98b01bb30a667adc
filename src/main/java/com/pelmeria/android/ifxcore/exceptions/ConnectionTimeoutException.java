/*
 * Connection failure for a timeout. Unlike its parent, it takes from the caller whether remote
 * execution had started when the timeout occurred.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public class ConnectionTimeoutException extends ConnectionException {
    private final boolean _remoteExecutionStarted;

    public ConnectionTimeoutException(CoreError code, boolean remoteExecutionStarted) {
        super(code);
        _remoteExecutionStarted = remoteExecutionStarted;
    }

    @Override
    public boolean isRemoteExecutionStarted() {
        return _remoteExecutionStarted;
    }
}
