/*
 * Runs validators in insertion order and returns the first failing result, or the last result if
 * all pass. An empty chain always yields OK.
 */
package com.pelmeria.android.common.validation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValidatorChain<T> implements Validator<T> {

	private List<Validator<T>> _validators = new ArrayList<>();

	public ValidationResult validate(T value) {
		ValidationResult result = null;

		if (!_validators.isEmpty()) {
			Iterator<Validator<T>> iterator = _validators.iterator();
			while (iterator.hasNext()) {
				Validator<T> validator = iterator.next();
				// Only the current validator's result is kept, so earlier results and their
				// messages are discarded rather than merged.
				result = validator.validate(value);
				// stop at the first failing validator
				if (result.isFailed()) {
					break;
				}
			}
		} else {
			// An empty chain returns OK, so validate never returns null.
			result = new ValidationResult(ValidationResult.OK);
		}

		return result;
	}

	public void add(Validator<T> validator) {
		// Null validators are ignored, which keeps the loop in validate free of null checks.
		if (validator != null) {
			_validators.add(validator);
		}
	}

	public void addAll(ValidatorChain<T> validationChain) {

		// Goes through add, so the other chain's order is kept and any null entries are skipped.
		for (Validator<T> validator : validationChain.getValidators()) {
			add(validator);
		}
	}

	/**
	 * Returns the live backing list; changes to it alter what this chain validates.
	 */
	public List<Validator<T>> getValidators() {
		return _validators;
	}
}
