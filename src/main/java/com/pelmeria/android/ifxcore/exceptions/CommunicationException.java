/*
 * Abstract root of the communication failures, built from a CoreError or a message. Every concrete
 * subclass must answer isRemoteExecutionStarted.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

public abstract class CommunicationException extends CoreException {
    protected CommunicationException(CoreError error) {
        super(error);
    }

    protected CommunicationException(String message) {
        super(message);
    }

    public abstract boolean isRemoteExecutionStarted();
}
