/*
 * Validator that fails on null, empty or whitespace-only strings and passes anything else,
 * attaching the optional message on failure.
 */
package com.pelmeria.android.common.validation;

public class StringNotEmptyValidator implements Validator<String> {

	private String _message;

	public StringNotEmptyValidator() {
	}

	public StringNotEmptyValidator(String msg) {
		_message = msg;
	}

	public ValidationResult validate(final String value) {
		ValidationResult result;

		// Trimming makes "   " fail just like null and "".
		if (value == null || value.trim().length() == 0) {
			result = new ValidationResult(ValidationResult.FAILED);
			// Adds nothing when the no-argument constructor was used and setMessage was never
			// called, because addMessage drops null.
			result.addMessage(_message);
		} else {
			result = new ValidationResult(ValidationResult.OK);
		}

		return result;
	}

	public void setMessage(String msg) {
		_message = msg;
	}
}
