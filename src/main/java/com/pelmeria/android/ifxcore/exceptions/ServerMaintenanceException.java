/*
 * ServerBusyException variant for maintenance, which inherits its not-started answer for remote
 * execution.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public class ServerMaintenanceException extends ServerBusyException {

    public ServerMaintenanceException(CoreError code) {
        super(code);
    }
}
