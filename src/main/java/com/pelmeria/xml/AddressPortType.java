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
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

import org.kxml2.kdom.Element;

/**
 * This binding provides access to the validateAddress method.
 *
 */
public final class AddressPortType {
	HttpTransportImpl _httpTransportValidateAddress;
    private String _webServiceUrl;

    /**
     * Constructor
     * @param webServiceUrl the web service provider URL
     */
	public AddressPortType(String webServiceUrl) {
		_webServiceUrl = webServiceUrl;
	}
		
	/**
	 * This method verifies the provided address and returns the verified address.
	 * 
	 * @param		address the address to be verified.
	 * @param		sessionId the session identifier value.
     * @param       requestContext the request context
	 * @return		the verified address.
	 * @throws		IOException will be thrown if the transport fails.
	 * @throws		RemoteException will be thrown if there is a web service error.
	 * @throws		AddressInvalidException will be thrown if the service reports an invalid address.
	 * @throws		SessionExpiredException will be thrown if the session has expired and needs to be renewed.
	 */
	public Address validateAddress(Address address, String sessionId, RequestContext requestContext) throws java.io.IOException, RemoteException, com.pelmeria.xml.AddressInvalidException, com.pelmeria.xml.SessionExpiredException
	{	

		// A new transport is made for each call and kept in the field so cancel can reach the one
		// that is running.
		_httpTransportValidateAddress = new HttpTransportImpl(_webServiceUrl);
		
		SoapRequest request = new SoapRequest("urn:com/pelmeria/xml", "validateAddress");
		// Null arguments are left out of the request entirely rather than sent as empty
		// parameters.
		if(address != null) {
			request.addParameter("address", address);
		}
		if(sessionId != null) {
			request.addParameter("sessionId", sessionId);
		}
        if(requestContext != null) {
            request.addParameter("requestContext", requestContext);
        }
		SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request.getElement();
		envelope.bodyIn = new Element();
		// Transport I/O failures pass through unchanged; any other failure becomes a
		// RemoteException with the HTTP status, or a RuntimeException if no connection exists.
		try {
			_httpTransportValidateAddress.call("urn:com/pelmeria/xml/validateAddress", envelope);
		} catch(java.io.IOException ioEx) {
			throw ioEx;
		} catch(Exception ex) {
			ServiceConnection connection = _httpTransportValidateAddress.getConnection();
			if(connection != null) {
				throw new RemoteException(ex, connection.getResponseCode());
			} else {
				throw new RuntimeException(ex);
			}
		}
		
		// This runs only after a successful call, so a connection exists here.
		int responseCode = _httpTransportValidateAddress.getConnection().getResponseCode();
		if(envelope.bodyIn instanceof SoapFault) {
			SoapFault soapFault = (SoapFault) envelope.bodyIn;
			Element faultElement;
			String faultName;
			// A fault without a detail element holding a child is reported as a generic
			// RemoteException.
			try {
				Element detailElement = soapFault.detail.getElement(0);
				faultElement = detailElement.getElement(0);
				faultName = faultElement.getName();
			} catch(Exception ex) {
				throw new RemoteException(soapFault, responseCode);
			}
			// Fault names match without regard to case; the first child of the detail element is
			// the payload.
			if(faultName != null && faultName.equalsIgnoreCase("AddressInvalidFault")){
				throw com.pelmeria.xml.AddressInvalidException.createFrom(soapFault.faultstring, faultElement);
			} else if(faultName != null && faultName.equalsIgnoreCase("SessionExpiredFault")){
				throw com.pelmeria.xml.SessionExpiredException.createFrom(soapFault.faultstring, faultElement);
			}
			// the fault does not match anything in the WSDL
			throw new RemoteException(soapFault, responseCode);
		}

		// A body that is not a fault is taken to be the response, and its response element becomes
		// the returned address.
		return Address.createFrom(new SoapResponse((Element) envelope.bodyIn).getResponseElement());
	}

	/**
	 * Returns the HTTP Transport object for the validateAddress method supported (raw object, no decorator).
	 * 
	 * @return			the transport instance that was supporting the validateAddress invocation.  It may return <code>null</code> if the handler was invoked before the service was called.
	 */
	public Transport getValidateAddressTransport() {
		// Null until validateAddress has started at least once.
		return _httpTransportValidateAddress;
	}

    /**
     * ValidateAddress Request Object
     */
    public static class ValidateAddressRequest extends WebServiceRequest<Address> {
        private AddressPortType _portType;
        private Address _address;
        private String _sessionId;
        private RequestContext _requestContext;

        /**
         * Constructor, requires the the web service provider url, response handler and the cancellable flag
         * @param webServiceUrl the web service provider URL
         * @param handler the handler notified of the response
         * @param cancellable indicates if the request can be canceled.
         */
        public ValidateAddressRequest(String webServiceUrl, WebServiceResponseHandler<Address> handler, boolean cancellable) {
            super(handler, cancellable);
            _portType = new AddressPortType(webServiceUrl);
        }

        /**
         * Set's the method call parameters
         * @param address the address to be verified.
         * @param sessionId the session identifier value.
         * @param requestContext the request context
         */
        public void setParams(Address address, String sessionId, RequestContext requestContext) {
            _address = address;
            _sessionId = sessionId;
            _requestContext = requestContext;
        }

        /**
         * Over-ridden to get an additional opportunity to kill the current http transport
         * @param mayInterruptIfRunning indicates if the task may be interrupted
         * @return true if the task has been canceled.
         */
        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // The transport is cancelled after the task is marked cancelled, so a blocked network
            // read is also stopped.
            final boolean result = super.cancel(mayInterruptIfRunning);
            // If the request has not started yet, the transport passed here is null.
            TransportUtil.cancelAsync(_portType.getValidateAddressTransport());
            return result;
        }

        @Override
        protected Address doInBackground(final Void... ignore)
            throws IOException, RemoteException, AddressInvalidException, SessionExpiredException {
            return _portType.validateAddress(_address, _sessionId, _requestContext);
        }
    }
}
