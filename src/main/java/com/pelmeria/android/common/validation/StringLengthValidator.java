/*
 * Validator that passes strings whose length lies within an inclusive minimum and maximum, with
 * null treated as length zero. A failure carries the configured message, if one was given.
 */
package com.pelmeria.android.common.validation;

public class StringLengthValidator implements Validator<String> {

	private int _minLength;
	private int _maxLength;
	private String _message;

	public StringLengthValidator(int minLength, int maxLength, String msg) {
		this(minLength, maxLength);
		_message = msg;
	}

	public StringLengthValidator(int minLength, int maxLength) {
		_minLength = minLength;
		_maxLength = maxLength;
	}

	public ValidationResult validate(String value) {
		// Null counts as length 0, so it fails only when minLength is above 0. With min 2 and max
		// 5, "ab" and "abcde" pass, while "a" and "abcdef" fail.
		int length = value != null ? value.length() : 0;

		ValidationResult result;

		if (length < _minLength) {
			result = new ValidationResult(ValidationResult.FAILED);
			// With the two-argument constructor the message is null; addMessage ignores null, so
			// the failure then has no messages.
			result.addMessage(_message);
		} else if (length > _maxLength) {
			result = new ValidationResult(ValidationResult.FAILED);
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
