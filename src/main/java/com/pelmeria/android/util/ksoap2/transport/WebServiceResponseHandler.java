/*
 * Three callbacks, one for each way a WebServiceRequest can end: cancelled, completed with a
 * response, or failed.
 */
package com.pelmeria.android.util.ksoap2.transport;

/**
 * Receives the outcome of a {@link WebServiceRequest} on the UI thread.
 */
public interface WebServiceResponseHandler<T> {

    void onRequestCancelled();

    void onRequestCompleted(T response);

    void onRequestFailed(Exception e);
}
