/*
 * Plain error value made of a domain, a numeric code, a message and an optional nested cause, so
 * errors can form a chain walked through getCause. toString renders only the first three, e.g.
 * domain "store", code 3, message "failed" gives "store:3:failed", leaving the cause out.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CoreError
{
	private String _domain;
	private int _code;
	private String _message;
	private CoreError _cause;

	
	public CoreError(@NonNull String domain, int code, @NonNull String message, @Nullable CoreError cause)
	{
		_domain = domain;
		_code = code;
		_message = message;
		_cause = cause;
	}
	
	
	@Override
	public String toString() {
	    StringBuilder builder = new StringBuilder();

		builder.append(_domain).append(":");
		builder.append(_code).append(":");
		builder.append(_message);

		return builder.toString();
	}


	public @Nullable CoreError getCause() {
		return _cause;
	}


	public int getCode() {
		return _code;
	}


	public @NonNull String getDomain() {
		return _domain;
	}


	public @NonNull String getMessage() {
		return _message;
	}
}
