package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

/**
 * Thrown when server is busy or otherwise failing
 */

public abstract class TemporaryServerException extends ServerException {

    public TemporaryServerException(CoreError code) {
        super(code);
    }
}
