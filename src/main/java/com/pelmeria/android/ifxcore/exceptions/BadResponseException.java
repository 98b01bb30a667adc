/*
 * ConnectionException variant for bad responses, which reports remote execution as not started.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public class BadResponseException extends ConnectionException {

    public BadResponseException(CoreError code) {
        super(code);
    }

    @Override
    public boolean isRemoteExecutionStarted() {
        return false;
    }
}
