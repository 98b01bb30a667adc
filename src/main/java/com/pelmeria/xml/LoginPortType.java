package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.SoapEnvelope;
import com.pelmeria.android.util.ksoap2.SoapFault;
import com.pelmeria.android.util.ksoap2.SoapRequest;
import com.pelmeria.android.util.ksoap2.SoapResponse;
import com.pelmeria.android.util.ksoap2.transport.HttpTransportImpl;
import com.pelmeria.android.util.ksoap2.transport.ServiceConnection;
import com.pelmeria.android.util.ksoap2.transport.Transport;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.android.util.ksoap2.transport.WebServiceRequest;
import com.pelmeria.android.util.ksoap2.transport.WebServiceResponseHandler;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.Principal;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

import org.kxml2.kdom.Element;

/**
 * Binding proxy for the login service. Each operation builds a new transport per call and keeps it
 * in a field, so the last call's transport can be cancelled.
 */
public final class LoginPortType {
    private String _webServiceUrl;
    HttpTransportImpl _httpTransportLogin;
    HttpTransportImpl _httpTransportLogout;
    HttpTransportImpl _httpTransportTouchSession;

    /**
     * Construct a new binding proxy, with the specified URL.
     *
     * @param webServiceUrl    this binding's service URL
     */
    public LoginPortType(final String webServiceUrl) {
        _webServiceUrl = webServiceUrl;
    }

    /**
     * Synchronously invoke the 'login' operation of the web service.
     *
     * @param principal    this request's 'principal' parameter
     * @param password    this request's 'password' parameter
     * @param requestContext    this request's 'requestContext' parameter
     * @param device    this request's 'device' parameter
     * @return    a SoapObject representing the operation's result
     * @throws AuthenticationException    if the web service raises a 'AuthenticationFault'
     * @throws DomainException    if the web service raises a 'DomainFault'
     * @throws IOException    if there is an I/O error executing this request
     * @throws RemoteException    if there is an error executing this request
     */
    public LoginResult login(final Principal principal, final String password,
        final RequestContext requestContext, final Device device)
        throws IOException, RemoteException, AuthenticationException, DomainException {
        // A new transport is created on every call, replacing the field. getLoginTransport
        // therefore returns null before the first call.
        _httpTransportLogin = new HttpTransportImpl(_webServiceUrl);

        SoapRequest request = new SoapRequest("urn:com/pelmeria/xml", "login");

        // Null arguments are left out of the request entirely rather than sent as empty elements.
        if (principal != null) {
            request.addParameter("principal", principal);
        }

        if (password != null) {
            request.addParameter("password", password);
        }

        if (requestContext != null) {
            request.addParameter("requestContext", requestContext);
        }

        if (device != null) {
            request.addParameter("device", device);
        }


        SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request.getElement();
        // Starting with an empty element lets the transport fill in the reply. A SoapFault placed
        // here signals a server fault.
        envelope.bodyIn = new Element();

        try {
            _httpTransportLogin.call("urn:com/pelmeria/sync/login", envelope);

        } catch (IOException ioex) {
            // I/O errors are rethrown unchanged so callers can tell network failures apart from
            // service errors.
            throw ioex;

        } catch (Exception ex) {
            // Other failures are wrapped with the HTTP status when a connection exists. Without a
            // connection they become unchecked.
            ServiceConnection sc = _httpTransportLogin.getConnection();

            if (sc != null) {
                throw new RemoteException(ex, sc.getResponseCode());
            } else {
                throw new RuntimeException(ex);
            }
        }

        ServiceConnection sc = _httpTransportLogin.getConnection();
        int responseCode = sc.getResponseCode();
        String faultName;

        if (envelope.bodyIn instanceof SoapFault) {
            final SoapFault fault = (SoapFault) envelope.bodyIn;
            Element detail;

            try { // fault.detail may be null, or contain unexpected content
                // The fault name is taken from the first element of the first detail child. Any
                // missing level falls through to a generic RemoteException.
                detail = fault.detail.getElement(0).getElement(0);
                faultName = detail.getName();

            } catch (Exception ex) {
                throw new RemoteException(fault, responseCode);
            }

            // Fault names are matched case-insensitively. An unrecognised name falls through to
            // RemoteException.
            if ((faultName != null) && faultName.equalsIgnoreCase("AuthenticationFault")) {
                throw AuthenticationException.createFrom(fault.faultstring, detail);
            }

            if ((faultName != null) && faultName.equalsIgnoreCase("DomainFault")) {
                throw DomainException.createFrom(fault.faultstring, detail);
            }

            throw new RemoteException(fault, responseCode);
        }

        // A non-fault body is treated as the response wrapper, and its response element is parsed
        // into the result.
        SoapResponse response = new SoapResponse((Element) envelope.bodyIn);

        return LoginResult.createFrom(response.getResponseElement());
    }

    /**
     * Expose this operation's transport, allowing the transport to be cancelled.
     *
     * @return    the transport for this operation
     */
    public Transport getLoginTransport() {
        return _httpTransportLogin;
    }

    /**
     * Synchronously invoke the 'logout' operation of the web service.
     *
     * @param requestContext    this request's 'requestContext' parameter
     * @param sessionId    this request's 'sessionId' parameter
     * @param device    this request's 'device' parameter
     * @throws IOException    if there is an I/O error executing this request
     * @throws RemoteException    if there is an error executing this request
     */
    public void logout(final RequestContext requestContext, final String sessionId,
        final Device device) throws IOException, RemoteException {
        _httpTransportLogout = new HttpTransportImpl(_webServiceUrl);

        SoapRequest request = new SoapRequest("urn:com/pelmeria/xml", "logout");

        if (requestContext != null) {
            request.addParameter("requestContext", requestContext);
        }

        if (sessionId != null) {
            request.addParameter("sessionId", sessionId);
        }

        if (device != null) {
            request.addParameter("device", device);
        }


        SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request.getElement();
        envelope.bodyIn = new Element();

        try {
            _httpTransportLogout.call("urn:com/pelmeria/sync/logout", envelope);

        } catch (IOException ioex) {
            throw ioex;

        } catch (Exception ex) {
            ServiceConnection sc = _httpTransportLogout.getConnection();

            if (sc != null) {
                throw new RemoteException(ex, sc.getResponseCode());
            } else {
                throw new RuntimeException(ex);
            }
        }

        ServiceConnection sc = _httpTransportLogout.getConnection();
        int responseCode = sc.getResponseCode();

        if (envelope.bodyIn instanceof SoapFault) {
            final SoapFault fault = (SoapFault) envelope.bodyIn;
            throw new RemoteException(fault, responseCode);
        }
    }

    /**
     * Expose this operation's transport, allowing the transport to be cancelled.
     *
     * @return    the transport for this operation
     */
    public Transport getLogoutTransport() {
        return _httpTransportLogout;
    }

    /**
     * Synchronously invoke the 'touchSession' operation of the web service.
     *
     * @param tenantId    this request's 'tenantId' parameter
     * @param sessionId    this request's 'sessionId' parameter
     * @throws IOException    if there is an I/O error executing this request
     * @throws RemoteException    if there is an error executing this request
     * @throws SessionExpiredException    if the web service raises a 'SessionExpiredFault'
     */
    public void touchSession(final int tenantId, final String sessionId)
        throws IOException, RemoteException, SessionExpiredException {
        _httpTransportTouchSession = new HttpTransportImpl(_webServiceUrl);

        SoapRequest request = new SoapRequest("urn:com/pelmeria/xml", "touchSession");

        // tenantId is a primitive, so it is always sent. A value of 0 is sent as "0".
        request.addParameter("tenantId", String.valueOf(tenantId));

        if (sessionId != null) {
            request.addParameter("sessionId", sessionId);
        }


        SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request.getElement();
        envelope.bodyIn = new Element();

        try {
            _httpTransportTouchSession.call("urn:com/pelmeria/sync/touchSession", envelope);

        } catch (IOException ioex) {
            throw ioex;

        } catch (Exception ex) {
            ServiceConnection sc = _httpTransportTouchSession.getConnection();

            if (sc != null) {
                throw new RemoteException(ex, sc.getResponseCode());
            } else {
                throw new RuntimeException(ex);
            }
        }

        ServiceConnection sc = _httpTransportTouchSession.getConnection();
        int responseCode = sc.getResponseCode();
        String faultName;

        if (envelope.bodyIn instanceof SoapFault) {
            final SoapFault fault = (SoapFault) envelope.bodyIn;
            Element detail;

            try { // fault.detail may be null, or contain unexpected content
                detail = fault.detail.getElement(0).getElement(0);
                faultName = detail.getName();

            } catch (Exception ex) {
                throw new RemoteException(fault, responseCode);
            }

            // Only SessionExpiredFault has its own exception here. Any other named fault becomes a
            // RemoteException.
            if ((faultName != null) && faultName.equalsIgnoreCase("SessionExpiredFault")) {
                throw SessionExpiredException.createFrom(fault.faultstring, detail);
            }

            throw new RemoteException(fault, responseCode);
        }

    }

    /**
     * Expose this operation's transport, allowing the transport to be cancelled.
     *
     * @return    the transport for this operation
     */
    public Transport getTouchSessionTransport() {
        return _httpTransportTouchSession;
    }

    /**
     * Executes 'login' operation asynchronously.
     */
    public static class LoginRequest extends WebServiceRequest<LoginResult> {
        private LoginPortType _portType;
        private Principal _principal;
        private String _password;
        private RequestContext _requestContext;
        private Device _device;

        /**
         * Construct a new instance, with the specified URL.
         *
         * @param webServiceUrl    this service's URL
         * @param responseHandler  handler to receive completion/error callback
         * @param enqueue  passed on to the base request
         */
        public LoginRequest(final String webServiceUrl,
            final WebServiceResponseHandler<LoginResult> responseHandler, final boolean enqueue) {
            super(responseHandler, enqueue);
            _portType = new LoginPortType(webServiceUrl);
        }

        /**
         * Set the parameters of the 'login' operation.
         *
         * @param principal    this request's 'principal' parameter
         * @param password    this request's 'password' parameter
         * @param requestContext    this request's 'requestContext' parameter
         * @param device    this request's 'device' parameter
         */
        public void setParams(final Principal principal, final String password,
            final RequestContext requestContext, final Device device) {
            _principal = principal;
            _password = password;
            _requestContext = requestContext;
            _device = device;
        }

        @Override
        protected LoginResult doInBackground(final Void... params)
            throws IOException, RemoteException, AuthenticationException, DomainException {
            return _portType.login(_principal, _password, _requestContext, _device);
        }

        @Override
        public boolean cancel(final boolean mayInterruptIfRunning) {
            // Base cancellation happens first, then the in-flight transport is aborted. That
            // transport may be null if no call has started.
            final boolean retval = super.cancel(mayInterruptIfRunning);
            TransportUtil.cancelAsync(_portType.getLoginTransport());

            return retval;
        }
    }

    /**
     * Executes 'logout' operation asynchronously.
     */
    public static class LogoutRequest extends WebServiceRequest<Void> {
        private LoginPortType _portType;
        private RequestContext _requestContext;
        private String _sessionId;
        private Device _device;

        /**
         * Construct a new instance, with the specified URL.
         *
         * @param webServiceUrl    this service's URL
         * @param responseHandler  handler to receive completion/error callback
         * @param enqueue  passed on to the base request
         */
        public LogoutRequest(final String webServiceUrl,
            final WebServiceResponseHandler<Void> responseHandler, final boolean enqueue) {
            super(responseHandler, enqueue);
            _portType = new LoginPortType(webServiceUrl);
        }

        /**
         * Set the parameters of the 'logout' operation.
         *
         * @param requestContext    this request's 'requestContext' parameter
         * @param sessionId    this request's 'sessionId' parameter
         * @param device    this request's 'device' parameter
         */
        public void setParams(final RequestContext requestContext, final String sessionId,
            final Device device) {
            _requestContext = requestContext;
            _sessionId = sessionId;
            _device = device;
        }

        @Override
        protected Void doInBackground(final Void... params)
            throws IOException, RemoteException {
            _portType.logout(_requestContext, _sessionId, _device);
            return null;
        }

        @Override
        public boolean cancel(final boolean mayInterruptIfRunning) {
            final boolean retval = super.cancel(mayInterruptIfRunning);
            TransportUtil.cancelAsync(_portType.getLogoutTransport());

            return retval;
        }
    }

    /**
     * Executes 'touchSession' operation asynchronously.
     */
    public static class TouchSessionRequest extends WebServiceRequest<Void> {
        private LoginPortType _portType;
        private int _tenantId;
        private String _sessionId;

        /**
         * Construct a new instance, with the specified URL.
         *
         * @param webServiceUrl    this service's URL
         * @param responseHandler  handler to receive completion/error callback
         * @param enqueue  passed on to the base request
         */
        public TouchSessionRequest(final String webServiceUrl,
            final WebServiceResponseHandler<Void> responseHandler, final boolean enqueue) {
            super(responseHandler, enqueue);
            _portType = new LoginPortType(webServiceUrl);
        }

        /**
         * Set the parameters of the 'touchSession' operation.
         *
         * @param tenantId    this request's 'tenantId' parameter
         * @param sessionId    this request's 'sessionId' parameter
         */
        public void setParams(final int tenantId, final String sessionId) {
            _tenantId = tenantId;
            _sessionId = sessionId;
        }

        @Override
        protected Void doInBackground(final Void... params)
            throws IOException, RemoteException, SessionExpiredException {
            _portType.touchSession(_tenantId, _sessionId);
            return null;
        }

        @Override
        public boolean cancel(final boolean mayInterruptIfRunning) {
            final boolean retval = super.cancel(mayInterruptIfRunning);
            TransportUtil.cancelAsync(_portType.getTouchSessionTransport());

            return retval;
        }
    }
}
