/*
 * Base class for a single asynchronous checkout call. A subclass implements sendRequest against a
 * service that the RemotingServiceFactory creates, and execute runs it off the UI thread. The
 * outcome reaches the delegate on the UI thread. assemble must run before execute, since it
 * creates the factory. setCheckoutModel or setCheckoutId must run before sendRequest uses
 * getCheckoutData or getCheckoutId. An OrderException shows an error dialog whose dismissal
 * reports an error. Cancelling through FontLoadDialog sets a flag that silences any later success
 * or error callbacks.
 */
package com.pelmeria.android.component.checkout.steps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.remoting.RemotingServiceFactory;
import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public abstract class CheckoutRequestBase<Response, Service extends Cancelable>
        implements CheckoutRequest<Response>, ComponentAssembly, DialogInterface.OnCancelListener {

    private RemotingServiceFactory _remotingServiceFactory;
    @NonNull
    private Class<Service> _serviceClass;
    /**
     * Passed to the factory in assemble to decide whether requests with network errors may still
     * be cancelled once execution has started.
     */
    private boolean _canCancel;

    /**
     * Reset by execute and set by onCancel. While true, notifyRequestSuccess and
     * notifyRequestError do nothing, so a cancelled request reports only the error sent from
     * onCancel.
     */
    private boolean _isCanceled;
    @Nullable
    private CheckoutRequestDelegate<Response> _delegate;
    /**
     * Holds the handle returned by createAsync. The worker clears it when the request finishes, so
     * a later onCancel no longer cancels a completed task.
     */
    @Nullable
    private Service _currentTask;
    @Nullable
    private CheckoutModel _checkoutModel;
    @Nullable
    private String _checkoutId;
    /**
     * Reset by each execute. A subclass records an exception here through setOccurredException to
     * block the success notification.
     */
    private Exception _occurredException;

    @Inject
    private Context _context;

    protected CheckoutRequestBase(@NonNull Class<Service> serviceClass, boolean canCancel) {
        _serviceClass = serviceClass;
        _canCancel = canCancel;
    }

    @Override
    @CallSuper
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Must happen before execute, which dereferences _remotingServiceFactory.
        _remotingServiceFactory = factory.create(RemotingServiceFactory.class);

        // if the UI can be cancelled, we can allow the requests to always be cancelled, otherwise
        // we need to prohibit the service factory from cancelling the requests if they have passed
        // the execution state
        _remotingServiceFactory.setCanCancelRequestWithNetworkErrorWhenExecutionStarted(_canCancel);
    }

    @Override
    public final void setDelegate(@NonNull CheckoutRequestDelegate<Response> delegate) {
        _delegate = delegate;
    }

    @Override
    public final void execute() {
        // Both flags are cleared here so the same request object can be executed again after a
        // cancel or a recorded failure.
        _isCanceled = false;
        _occurredException = null;

        // Registers this object as FontLoadDialog's cancel listener, so cancelling that dialog
        // reaches onCancel.
        FontLoadDialog.setOnCancelListener(this);

        // The lambda runs with the service and a dispatcher. Other exceptions are rethrown to the
        // factory, which receives notifyRequestError as its error callback.
        _currentTask = _remotingServiceFactory.createAsync(_serviceClass,
                (service, dispatcher) -> {
                    try {
                        Response response = sendRequest(service);
                        _currentTask = null;
                        dispatcher.onUiThread(() -> notifyRequestSuccess(response));
                    } catch (OrderException e) {
                        _currentTask = null;
                        // The server's message is shown in a dialog. Since no OK action is given,
                        // dismissing it calls notifyRequestError.
                        dispatcher.onUiThread(() -> createErrorDialog(R.string.order_error_title, e.getMessage()));
                    } catch (Exception e) {
                        _currentTask = null;
                        throw e;
                    }
                }, this::notifyRequestError);
    }

    /**
     * Send a request to the server. This method is called (in a non-UI thread) from
     * {@link #execute}.
     *
     * @param service the remoting service.
     * @throws OrderException
     */
    @Nullable
    protected abstract Response sendRequest(@NonNull Service service) throws OrderException;

    @Override
    public void onCancel(DialogInterface dialog) {
        // The flag is set before the delegate is told, so any result the worker still delivers is
        // dropped by the notify methods.
        _isCanceled = true;

        if (_currentTask != null) {
            _currentTask.cancel();
        }
        if (_delegate != null) {
            // cancelled a request is considered as an invalid result.
            _delegate.onRequestError(this);
        }
    }

    public final void setCheckoutModel(@NonNull CheckoutModel checkoutModel) {
        _checkoutModel = checkoutModel;

        // An empty ID in the model keeps the current one. For example, setCheckoutId("A") followed
        // by a model whose checkoutId is "" leaves "A".
        if (!TextUtils.isEmpty(checkoutModel.checkoutId)) {
            _checkoutId = checkoutModel.checkoutId;
        }
    }

    public final void setCheckoutId(@NonNull String checkoutId) {
        _checkoutId = checkoutId;
    }

    protected void notifyRequestSuccess(@Nullable Response response) {
        // Success is reported only when a delegate is set, the request was not cancelled, and no
        // exception was recorded with setOccurredException.
        if (_delegate != null && !_isCanceled && _occurredException == null) {
            _delegate.onRequestSuccess(this, response);
        }
    }

    protected void notifyRequestError() {
        if (_delegate != null && !_isCanceled) {
            _delegate.onRequestError(this);
        }
    }

    @NonNull
    protected final CheckoutData getCheckoutData() {
        // Precondition: setCheckoutModel must have been called before a subclass reads the
        // checkout data.
        if (_checkoutModel == null) {
            throw new IllegalStateException("The checkout model must be passed to this request.");
        }

        return _checkoutModel.checkoutData;
    }

    @NonNull
    protected final String getCheckoutId() {
        // Precondition: an ID must have come from setCheckoutId or from a model with a non-empty
        // checkoutId.
        if (TextUtils.isEmpty(_checkoutId)) {
            throw new IllegalStateException(
                    "This request is missing the checkout ID. Either pass the checkout ID or the "
                            + "model to the request.");
        }

        return _checkoutId;
    }

    protected final void setOccurredException(Exception e) {
        _occurredException = e;
    }

    @Nullable
    protected final CheckoutRequestDelegate<Response> getDelegate() {
        return _delegate;
    }

    protected final boolean isCancelled() {
        return _isCanceled;
    }

    @Nullable
    protected final Exception getOccurredException() {
        return _occurredException;
    }

    @NonNull
    protected final App getApp() {
        return App.getInstance();
    }

    /**
     * When okClickAction is non-null, it runs on dismissal in place of notifyRequestError.
     */
    protected final void createErrorDialog(@StringRes int titleResuorceId,
            @StringRes int messageResourceId, @Nullable Runnable okClickAction) {
        createErrorDialog(titleResuorceId, builder -> builder.setMessage(messageResourceId),
                okClickAction);
    }

    protected final void createErrorDialog(@StringRes int titleResuorceId, String errorMessage) {
        createErrorDialog(titleResuorceId, builder -> builder.setMessage(errorMessage), null);
    }

    /**
     * The positive button has no listener of its own. Every dismissal, including OK, goes through
     * the dismiss listener, which runs either the given action or the error notification.
     */
    private void createErrorDialog(@StringRes int titleResuorceId, @NonNull MessageSetter messageSetter,
            @Nullable Runnable okClickAction) {
        AlertDialogBuilder builder = new AlertDialogBuilder(_context);
        messageSetter.setMessage(builder)
                .setTitle(titleResuorceId)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (okClickAction != null) {
                        okClickAction.run();
                    } else {
                        notifyRequestError();
                    }
                })
                .create()
                .show();
    }

    /**
     * Lets both public overloads share one dialog builder while setting the message from either a
     * resource or a string.
     */
    private interface MessageSetter {

        AlertDialog.Builder setMessage(AlertDialogBuilder builder);

    }

}
