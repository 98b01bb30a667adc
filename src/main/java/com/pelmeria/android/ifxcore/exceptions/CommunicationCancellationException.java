/*
 * Communication failure for a cancelled request. It carries only the message "Cancelled" and a
 * caller-supplied flag telling whether remote execution had started.
 */
package com.pelmeria.android.ifxcore.exceptions;

public class CommunicationCancellationException extends CommunicationException{

    private final boolean _remoteExecutionStarted;

    public CommunicationCancellationException(boolean remoteExecutionStarted) {
        super("Cancelled");
        _remoteExecutionStarted = remoteExecutionStarted;
    }

    @Override
    public boolean isRemoteExecutionStarted() {
        return _remoteExecutionStarted;
    }
}
