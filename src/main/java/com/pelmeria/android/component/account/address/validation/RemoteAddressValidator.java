package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.validation.ValidationCallback;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.xml.AddressInvalidException;
import com.pelmeria.xml.types.Address;

/**
 * Validates an address using the remote validation service.
 */
public class RemoteAddressValidator implements AsyncAddressValidator, ResponseHandler<Address> {
	/**
	 * Set by init; validate must not be called before init or the request gets a null activity.
	 */
	private ActivityBase _activity;
	/**
	 * Holds only the callback of the latest validate call; a second call before the first answers
	 * redirects the first result.
	 */
	private ValidationCallback _validationCallback;

	@Override
	public void init(ActivityBase activity) {
		_activity = activity;
	}

	@Override
	public void onRequestCancelled() {
		_validationCallback.onValidationCancelled();
	}

	@Override
	public void onRequestCompleted(Address responseObject) {
		// A null response means the address was accepted
		ValidationResult.State state = responseObject == null ? ValidationResult.OK : ValidationResult.FAILED;
		ValidationResult result = new ValidationResult(state);
		_validationCallback.onValidationFinished(result);
	}

	@Override
	public void onRequestFailed(Exception e) {
		if (e instanceof AddressInvalidException) {
			// do not show the error alert, instead, put the error message into the validation result and return the
			// validation callback
			ValidationResult result = new ValidationResult(ValidationResult.FAILED);
			// The exception message becomes the validation message, so the server's reason is what
			// the user sees.
			result.addMessage(e.getMessage());
			_validationCallback.onValidationFinished(result);
		} else {
			// forward any other exception to the validation callback
			_validationCallback.onValidationException(e);
		}
	}

	@Override
	public void validate(com.pelmeria.android.model.user.address.Address newAddress, ValidationCallback callback) {
		this._validationCallback = callback;
		AddressValidationRequest request = new AddressValidationRequest(_activity, newAddress);
		// This validator is its own response handler, so the request results arrive back in the
		// onRequest methods above.
		request.setResponseHandler(this);
		request.execute();
	}

}
