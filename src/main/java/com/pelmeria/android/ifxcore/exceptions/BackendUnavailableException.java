/*
 * Temporary server failure whose isRemoteExecutionStarted is fixed at true, unlike the other
 * temporary server exceptions here.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public class BackendUnavailableException extends TemporaryServerException {
    public BackendUnavailableException(CoreError code) {
        super(code);
    }

    @Override
    public boolean isRemoteExecutionStarted() {
        return true;
    }
}
