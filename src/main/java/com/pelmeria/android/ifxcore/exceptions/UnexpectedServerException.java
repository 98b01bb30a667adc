/*
 * Unexpected server failure, built from a CoreError plus a caller-supplied flag telling whether
 * remote execution had started.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public class UnexpectedServerException extends ServerException {
    private final boolean _remoteExecutionStarted;

    public UnexpectedServerException(CoreError code, boolean remoteExecutionStarted) {
        super(code);
        _remoteExecutionStarted = remoteExecutionStarted;
    }

    @Override
    public boolean isRemoteExecutionStarted() {
        return _remoteExecutionStarted;
    }
}
