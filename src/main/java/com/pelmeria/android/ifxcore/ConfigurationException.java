/*
 * Checked exception for setup failures, declared by the Resource constructors and its subclass
 * registration methods; each constructor passes message and cause to Exception.
 */
package com.pelmeria.android.ifxcore;

public class ConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;


	public ConfigurationException(String msg) {
		super(msg);
	}

	public ConfigurationException(Throwable throwable) {
		super(throwable);
	}

	public ConfigurationException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

}
