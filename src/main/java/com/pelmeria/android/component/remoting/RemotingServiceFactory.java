/*
 * Hands out remoting proxies. The create methods only build a proxy, optionally with timeout and
 * retry settings, while the createAsync methods also run the given execution against that proxy in
 * the background and route its failures to the error handler. Overloads taking onCancel let the
 * caller react when a failed call is abandoned. The setter controls whether a network error can be
 * cancelled after the remote call has started.
 */
package com.pelmeria.android.component.remoting;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RemotingServiceFactory {

    void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean canCancel);

    @NonNull <T> T create(@NonNull Class<T> objectClass);
    @NonNull <T> T createWithTimeout(@NonNull Class<T> objectClass, double timeout);
    @NonNull <T> T createWithTimeoutAndRetry(@NonNull Class<T> objectClass, double timeout, double retry);

    @NonNull <P> P createAsync(@NonNull Class<P> objectClass, AsyncRemotingExecution<P> execution);
    @NonNull <P> P createAsync(@NonNull Class<P> objectClass, AsyncRemotingExecution<P> execution, @NonNull Runnable onCancel);
    @NonNull <P> P createAsyncWithTimeout(@NonNull Class<P> objectClass, AsyncRemotingExecution<P> execution, double timeout);
    @NonNull <P> P createAsyncWithTimeout(@NonNull Class<P> objectClass, AsyncRemotingExecution<P> execution, @NonNull Runnable onCancel, double timeout);
    @NonNull <P> P createAsyncWithTimeoutAndRetry(@NonNull Class<P> objectClass, AsyncRemotingExecution<P> execution, double timeout, double retry);
    @NonNull <P> P createAsyncWithTimeoutAndRetry(@NonNull Class<P> objectClass, AsyncRemotingExecution<P> execution, @NonNull Runnable onCancel, double timeout, double retry);
}
