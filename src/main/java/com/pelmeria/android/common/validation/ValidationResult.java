/*
 * Result of a validation: a non-null OK or FAILED state plus a message list that is created
 * lazily. Results combine with and(), and messages can be joined into one string.
 */
package com.pelmeria.android.common.validation;

import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ValidationResult {

	public enum State {
		OK, FAILED
	}

	public static State FAILED = State.FAILED;
	public static State OK = State.OK;

	private List<String> _messages;
	private State _state;

	public ValidationResult(State state) {
		if (state == null) {
			throw new NullPointerException("State must not be null");
		}
		_state = state;
	}

	public void addMessage(String message) {
		if (message != null) {
			getMessages().add(message);
		}
	}

	/**
	 * Builds a new result that is OK only if both inputs are OK, with this result's messages first
	 * and then the argument's; neither input is modified.
	 */
	public ValidationResult and(ValidationResult result) {
		ValidationResult newResult;
		if (isOk() && result.isOk()) {
			newResult = new ValidationResult(State.OK);
		} else {
			newResult = new ValidationResult(State.FAILED);
		}

		List<String> messages = newResult.getMessages();
		messages.addAll(getMessages());
		messages.addAll(result.getMessages());

		return newResult;
	}

	public String getMessages(String delimiter) {
		// Joins every message with the given delimiter, in insertion order.
		return StringUtil.join(getMessages(), delimiter);
	}

	/**
	 * Created on first access; the caller gets the live list, so adding to it changes this result.
	 */
	public List<String> getMessages() {
		if (_messages == null) {
			_messages = new ArrayList<String>();
		}
		return _messages;
	}

	public boolean isFailed() {
		return _state.equals(State.FAILED);
	}

	public boolean isOk() {
		return _state.equals(State.OK);
	}
}
