/*
 * Address validator registered under the commerce path that accepts every address at once.
 * validate builds an OK result and hands it to the callback synchronously, with no request, so
 * onValidationFinished runs before validate returns. init keeps no state.
 */
package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.validation.ValidationCallback;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AsyncAddressValidator.class)
public class DummyAddressValidator implements AsyncAddressValidator {

	@Override
	public void init(ActivityBase activity) {
		// nothing to do here but the method has to be implemented.
	}

	@Override
	public void validate(Address newAddress, ValidationCallback callback) {
		ValidationResult result = new ValidationResult(ValidationResult.OK);
		callback.onValidationFinished(result);
	}

}
