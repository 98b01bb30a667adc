/*
 * Abstract base for server-side communication failures, all built from a CoreError.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public abstract class ServerException extends CommunicationException {
    public ServerException(CoreError code) {
        super(code);
    }
}
