/*
 * Extends IOException, so callers that catch I/O errors of a call also catch server failures. The
 * message is the cause's message.
 */
package com.pelmeria.android.util.ksoap2;

import java.io.IOException;

/**
 * A web service call that failed on the server side: a SOAP fault that no typed exception matches,
 * or an answer that could not be read. Carries the HTTP status of the answer.
 */
public class RemoteException extends IOException {
    private static final long serialVersionUID = 1L;
    /**
     * HTTP status of the failed answer, exactly as given to the constructor.
     */
    private final int _httpStatus;

    public RemoteException(Exception cause, int httpStatus) {
        super(cause.getMessage(), cause);
        _httpStatus = httpStatus;
    }

    public int getHttpStatus() {
        return _httpStatus;
    }
}
