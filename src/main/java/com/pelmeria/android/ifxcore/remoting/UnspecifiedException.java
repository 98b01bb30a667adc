package com.pelmeria.android.ifxcore.remoting;

/**
 * Unchecked exception that only carries another throwable as its cause.
 */
class UnspecifiedException extends RuntimeException {

	public UnspecifiedException(Throwable cause) {
		super(cause);
	}
	
}
