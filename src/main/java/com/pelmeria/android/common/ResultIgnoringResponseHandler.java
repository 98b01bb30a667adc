package com.pelmeria.android.common;

/**
 * {@link ResponseHandler} implementation which ignores the request's result.
 */
public abstract class ResultIgnoringResponseHandler implements ResponseHandler<Void>
{
    /**
     * Both outcomes lead to the same single callback, so subclasses cannot tell success from
     * failure.
     */
    @Override
    public void onRequestCompleted(Void result)
    {
        onRequestFinished();
    }

    @Override
    public void onRequestFailed(Exception cause)
    {
        onRequestFinished();
    }

    /**
     * Called regardless of whether {@link #onRequestCompleted(Object)} or {@link #onRequestFailed(Exception)}
     * has been called.
     */
    public abstract void onRequestFinished();
}
