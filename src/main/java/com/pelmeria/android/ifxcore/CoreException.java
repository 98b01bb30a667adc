/*
 * Unchecked exception that may carry a CoreError; only the CoreError constructor sets it, so the
 * other two leave getError returning null.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

public class CoreException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
    
    private final @Nullable CoreError _error;


    public CoreException(String msg) 
    {
        super(msg);
        _error = null;
    }


    public CoreException(String msg, Throwable throwable) 
    {
        super(msg, throwable);
        _error = null;
    }
    
    @Keep
    public CoreException(CoreError error)
    {
        // A null error throws NullPointerException here, before _error is set.
        super(error.getMessage());
        _error = error;
    }
    
    public @Nullable
    CoreError getError() {
        return _error;
    }
}
