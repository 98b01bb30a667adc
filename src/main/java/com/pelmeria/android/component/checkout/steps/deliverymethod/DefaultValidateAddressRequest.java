/*
 * Validates one address through a remote request and reports the result to a checkout delegate.
 * assemble builds a RequestWrapper around the hosting ActivityBase and registers this object as
 * its response handler. execute runs the wrapper, which calls back into sendRequest to build the
 * request from the stored address, the session id and the request context. Results come back
 * through the ResponseHandler callbacks. A completed request passes the returned address to the
 * delegate's success callback, while cancellation and failure both go to its error callback.
 * setAddress must be called before execute, because sendRequest checks _address with
 * ValidationUtil.validateNotNull.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.service.login.ErrorHandlingAutoLoginRequestWrapper;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.xml.AddressPortType;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.RequestContext;

@Product(path = "commerce", productId = ValidateAddressRequest.class)
public class DefaultValidateAddressRequest implements ValidateAddressRequest, ResponseHandler<Address>, ComponentAssembly {
    /**
     * Created in assemble, so calling execute before assemble dereferences null.
     */
    @NonNull
    private RequestWrapper _requestWrapper;

    /**
     * Must resolve to an ActivityBase, because assemble fetches it through getActivityBaseOrThrow.
     */
    @Inject
    private Context _context;

    /**
     * Read only when the wrapper triggers sendRequest, so it must be set before execute.
     */
    @Nullable
    private Address _address;

    /**
     * Every callback checks it for null, so without a delegate the results are silently dropped.
     */
    @Nullable
    private CheckoutRequestDelegate<Address> _delegate;

    protected DefaultValidateAddressRequest() {
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        ActivityBase activityBase = ContextUtil.getActivityBaseOrThrow(_context);
        _requestWrapper = new RequestWrapper(activityBase);
        _requestWrapper.setResponseHandler(this);
    }

    @Override
    public void setAddress(@NonNull Address address) {
        _address = address;
    }

    @Override
    public final void setDelegate(@NonNull CheckoutRequestDelegate<Address> delegate) {
        _delegate = delegate;
    }

    @Override
    public final void execute() {
        _requestWrapper.execute();
    }

    /**
     * A null address is forwarded unchanged; DefaultCreateAddressSubStep treats null as an address
     * that was not corrected.
     */
    @Override
    public final void onRequestCompleted(@Nullable Address address) {
        if(_delegate != null) {
            _delegate.onRequestSuccess(this, address);
        }
    }

    /**
     * Cancellation is reported through the same error callback as failure, so the delegate cannot
     * tell the two apart.
     */
    @Override
    public final void onRequestCancelled() {
        if(_delegate != null) {
            _delegate.onRequestError(this);
        }
    }

    /**
     * The exception is not passed on; the delegate receives only this request object.
     */
    @Override
    public final void onRequestFailed(@NonNull Exception e) {
        if(_delegate != null) {
            _delegate.onRequestError(this);
        }
    }

    @NonNull
    private String getSessionId() {
        return getApp().getCurrentUser().getSessionId();
    }

    @NonNull
    private RequestContext getRequestContext() {
        return getApp().getRequestContext();
    }

    @NonNull
    private App getApp() {
        return App.getInstance();
    }

    /**
     * The responseHandler is whatever the wrapper supplies, and it is handed to the request
     * unchanged.
     */
    private void sendRequest(@NonNull ResponseHandler<Address> responseHandler) {
        ValidationUtil.validateNotNull(_address, "_address");

        App app = getApp();

        AddressPortType.ValidateAddressRequest request = new AddressPortType.ValidateAddressRequest(app.getAddressValidationUrl(), responseHandler, true);
        request.setParams(_address, getSessionId(), getRequestContext());
        // The cast passes a null array to the varargs execute, rather than an array that holds one
        // null element.
        request.execute((Void[]) null);
    }

    /**
     * Connects the wrapper's abstract sendRequest hook to the enclosing instance, so the wrapper
     * always sends this object's current address.
     */
    private class RequestWrapper extends ErrorHandlingAutoLoginRequestWrapper<Address> {

        public RequestWrapper(ActivityBase activity) {
            super(activity, true);
        }

        @Override
        protected void sendRequest(ResponseHandler<Address> responseHandler) {
            DefaultValidateAddressRequest.this.sendRequest(responseHandler);
        }
    }
}
