/*
 * CoreException subtype for authentication failures, built from a CoreError.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

public class AuthenticationException extends CoreException {

    public AuthenticationException(CoreError code) {
        super(code);
    }
}
