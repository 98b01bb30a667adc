package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.model.user.address.AddressAssembler;
import com.pelmeria.android.service.login.ErrorHandlingAutoLoginRequestWrapper;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.xml.AddressInvalidException;
import com.pelmeria.xml.AddressPortType;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.RequestContext;

/**
 * A request that validates a delivery address. Validation failures are passed to the response handler, other errors
 * are shown in an error dialog.
 */
public class AddressValidationRequest extends ErrorHandlingAutoLoginRequestWrapper<Address> {
	// request parameters
	private com.pelmeria.android.model.user.address.Address _address;

	/**
	 * Creates an address validation request for the given address.
	 * 
	 * @param context Activity context.
	 * @param address Address to validate.
	 */
	public AddressValidationRequest(ActivityBase context, com.pelmeria.android.model.user.address.Address address) {
		super(context, true);
		_address = address;
	}

	@Override
	protected void requestFailed(Exception error) {
		// Only AddressInvalidException counts as a validation failure; it goes to the response
		// handler so the caller can show the message in place instead of a dialog.
		boolean isValidationFailure = error instanceof AddressInvalidException;

		if (!isValidationFailure) {
			// Any other error, such as a network or server fault, is shown to the user here and
			// never reaches the response handler.
			showErrorDialog(error);
		} else {
			getResponseHandler().onRequestFailed(error);
		}

	}

	@Override
	protected void sendRequest(ResponseHandler<Address> responseAcceptor) {
		// Prepare the data
		App app = App.getInstance();

		String ifxAndroidAddressValidationUrl = app.getAddressValidationUrl();
		// The response acceptor passed in is the handler that receives the result; the boolean
		// flag is forwarded to the generated port type as it stands.
		AddressPortType.ValidateAddressRequest request = new AddressPortType.ValidateAddressRequest(ifxAndroidAddressValidationUrl, responseAcceptor, true);

		// set the progress listener
		request.setProgressListener(new LoadingDialogProgressListener(getContext()));

		// extract auth token from user
		String authToken = app.getCurrentUser().getSessionId();

		// get request context
		RequestContext requestContext = app.getRequestContext();

		// get soap representation
		AddressAssembler addressAssembler = Factory.instance.create(AddressAssembler.class, getContext());
		// The model address is converted to its SOAP type before sending; the request only accepts
		// the SOAP form.
		Address soapAddress = addressAssembler.toSoap(_address);

		request.setParams(soapAddress, authToken, requestContext);

		// The explicit cast passes a null varargs array rather than an array holding one null
		// element.
		request.execute((Void[]) null);
	}
}
