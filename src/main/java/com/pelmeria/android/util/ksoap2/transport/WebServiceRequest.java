/*
 * Maps AsyncLoader's three endings (result, exception, cancellation) onto the three callbacks of
 * an optional WebServiceResponseHandler.
 */
package com.pelmeria.android.util.ksoap2.transport;

import com.pelmeria.android.common.AsyncLoader;

/**
 * Runs one web service operation in the background (the subclass's doInBackground) and hands its
 * result, failure or cancellation to the response handler.
 */
public abstract class WebServiceRequest<T> extends AsyncLoader<Void, Void, T> {
    private final WebServiceResponseHandler<T> _responseHandler;

    /**
     * @param responseHandler receives the outcome; may be null
     * @param cancelable whether the user may cancel the request from its progress dialog
     */
    public WebServiceRequest(WebServiceResponseHandler<T> responseHandler, boolean cancelable) {
        _responseHandler = responseHandler;
        setCancelable(cancelable);
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);

        // With no handler the outcome is dropped; the same null check guards the failure and
        // cancellation paths below.
        if (_responseHandler != null) {
            _responseHandler.onRequestCompleted(result);
        }
    }

    @Override
    protected void onError(Exception e) {
        // The exception is handed on unchanged.
        super.onError(e);

        if (_responseHandler != null) {
            _responseHandler.onRequestFailed(e);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (_responseHandler != null) {
            _responseHandler.onRequestCancelled();
        }
    }
}
