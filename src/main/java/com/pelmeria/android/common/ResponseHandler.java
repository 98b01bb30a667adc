package com.pelmeria.android.common;

import com.pelmeria.android.util.ksoap2.transport.WebServiceResponseHandler;

/**
 * Receives the outcome of an asynchronous request.
 */
public interface ResponseHandler<Response> extends WebServiceResponseHandler<Response> {
}
