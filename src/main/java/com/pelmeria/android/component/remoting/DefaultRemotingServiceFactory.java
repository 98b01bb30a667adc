/*
 * Builds remoting proxies from the app-wide RemotingService and, in the async variants, runs a
 * caller's AsyncRemotingExecution against the new proxy in a background AsyncTask. Every async
 * overload funnels through createAsyncInternally, which creates the proxy on the calling thread,
 * starts the execution and returns the proxy at once, before the work has finished. Failures
 * thrown by the execution go to the RemotingErrorHandler created in assemble, together with a
 * retry that restarts the same execution on the same proxy. The executions and the error handler
 * share one UiDispatcher that posts to the main looper.
 */
package com.pelmeria.android.component.remoting;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.component.remoting.error.RemotingErrorHandler;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

@Product(path = "commerce", productId = RemotingServiceFactory.class)
public class DefaultRemotingServiceFactory implements RemotingServiceFactory, ComponentAssembly {

    @NonNull
    private final RemotingService _remotingService;
    @NonNull
    private final NamedResourceRegistry _namedResourceRegistry;
    @NonNull
    private final UiDispatcher _uiDispatcher;

    /**
     * Null until assemble runs, yet both setCanCancelRequestWithNetworkErrorWhenExecutionStarted
     * and every failed async execution dereference it, so assemble must come first.
     */
    private RemotingErrorHandler _errorHandler;

    public DefaultRemotingServiceFactory() {
        _remotingService = App.getInstance().getCoreService().getResourceManager().getRemotingService();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Handler.post returns a boolean, which the method reference drops; each onUiThread call
        // queues the runnable on the main thread's message loop instead of running it in place.
        _uiDispatcher = handler::post;
        _namedResourceRegistry = App.getInstance().getNamedResourceRegistry();
    }

    @Override
    public void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(final boolean canCancel) {
        _errorHandler.setCanCancelRequestWithNetworkErrorWhenExecutionStarted(canCancel);
    }

    @Override
    @NonNull
    public <T> T create(@NonNull final Class<T> objectClass) {
        return _remotingService.createProxy(objectClass);
    }

    @Override
    @NonNull
    public <T> T createWithTimeout(@NonNull final Class<T> objectClass, final double timeout) {
        return _remotingService.createProxyWithTimeout(objectClass, timeout);
    }

    @Override
    @NonNull
    public <T> T createWithTimeoutAndRetry(@NonNull final Class<T> objectClass, final double timeout, final double retry) {
        return _remotingService.createProxyWithTimeoutAndRetry(objectClass, timeout, retry);
    }

    @NonNull
    @Override
    public <P> P createAsync(@NonNull final Class<P> objectClass, final AsyncRemotingExecution<P> execution) {
        // The lambda defers proxy creation to createAsyncInternally, so all overloads share one
        // create-then-execute path; the overloads without onCancel pass null there.
        return createAsyncInternally(execution, () -> _remotingService.createProxy(objectClass));
    }

    @NonNull
    @Override
    public <P> P createAsync(@NonNull final Class<P> objectClass, final AsyncRemotingExecution<P> execution, @NonNull final Runnable onCancel) {
        return createAsyncInternally(execution, () -> _remotingService.createProxy(objectClass), onCancel);
    }

    @NonNull
    @Override
    public <P> P createAsyncWithTimeout(@NonNull final Class<P> objectClass, final AsyncRemotingExecution<P> execution, final double timeout) {
        return createAsyncInternally(execution, () -> _remotingService.createProxyWithTimeout(objectClass, timeout));
    }

    @NonNull
    @Override
    public <P> P createAsyncWithTimeout(@NonNull final Class<P> objectClass, final AsyncRemotingExecution<P> execution, @NonNull final Runnable onCancel, final double timeout) {
        return createAsyncInternally(execution, () -> _remotingService.createProxyWithTimeout(objectClass, timeout), onCancel);
    }

    @NonNull
    @Override
    public <P> P createAsyncWithTimeoutAndRetry(@NonNull final Class<P> objectClass, final AsyncRemotingExecution<P> execution, final double timeout, final double retry) {
        return createAsyncInternally(execution, () -> _remotingService.createProxyWithTimeoutAndRetry(objectClass, timeout, retry));
    }

    @NonNull
    @Override
    public <P> P createAsyncWithTimeoutAndRetry(@NonNull final Class<P> objectClass, final AsyncRemotingExecution<P> execution, @NonNull final Runnable onCancel, final double timeout, final double retry) {
        return createAsyncInternally(execution, () -> _remotingService.createProxyWithTimeoutAndRetry(objectClass, timeout, retry), onCancel);
    }

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext assemblyContext) {
        // Obtained through the component factory, so the factory decides which
        // RemotingErrorHandler implementation receives async failures and network-cancel settings.
        _errorHandler = factory.create(RemotingErrorHandler.class);
    }

    @NonNull
    private <P> P createAsyncInternally(@NonNull final AsyncRemotingExecution<P> execution, @NonNull final ProxyCreator<P> proxyCreator) {
        return createAsyncInternally(execution, proxyCreator, null);
    }

    @NonNull
    private <P> P createAsyncInternally(@NonNull final AsyncRemotingExecution<P> execution, @NonNull final ProxyCreator<P> proxyCreator, @Nullable final Runnable onCancel) {
        // The proxy is built synchronously on the caller's thread, so an exception from proxy
        // creation reaches the caller rather than the error handler; only the execution runs in
        // the background.
        final P proxy = proxyCreator.create();
        execute(execution, proxy, onCancel);
        return proxy;
    }

    private <P> void execute(@NonNull final AsyncRemotingExecution<P> execution, @NonNull final P proxy, @Nullable final Runnable onCancel) {
        // A new AsyncExecutor is made for every call, retries included, so a retried execution
        // never reuses an earlier task object.
        final AsyncExecutor asyncExecutor = new AsyncExecutor();
        asyncExecutor.execute(
            () -> {
                try {
                    // Any Exception thrown here, whether the declared CoreException or a runtime
                    // one, is caught on the background thread; Errors are not caught.
                    execution.execute(proxy, _uiDispatcher);
                } catch (final Exception e) {
                    // The error handler may re-run the whole execution through this retry
                    final Runnable retry = () -> execute(execution, proxy, onCancel);
                    // A null onCancel selects the three-argument handleError, which leaves the
                    // cancel behaviour to the handler; DefaultRemotingErrorHandler substitutes a
                    // no-op.
                    if (onCancel == null) {
                        _errorHandler.handleError(e, _uiDispatcher, retry);
                    } else {
                        _errorHandler.handleError(e, _uiDispatcher, retry, onCancel);
                    }
                }
            }
        );
    }

    /**
     * Lets each overload say how to build the proxy (plain, with a timeout, or with a timeout and
     * retry) without duplicating the execute logic.
     */
    private interface ProxyCreator<P> {

        P create();
    }

    private static class AsyncExecutor extends AsyncTask<Runnable, Void, Void> {

        @Override
        protected Void doInBackground(final Runnable... params) {
            // Only the first runnable is run; null or empty params make the task do nothing and
            // return null.
            if (params != null && params.length > 0) {
                params[0].run();
            }
            return null;
        }
    }
}
