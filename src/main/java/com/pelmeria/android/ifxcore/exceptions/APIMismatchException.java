/*
 * CoreException subtype that signals an API mismatch, built from a CoreError.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;

public class APIMismatchException extends CoreException {

    public APIMismatchException(CoreError error) {
        super(error);
    }
}
