/*
 * Adds no fields. getType reports this kind, and the fixed serialVersionUID keeps Java from
 * computing a new one whenever the class changes.
 */
package com.pelmeria.android.resources.person;

/**
 * A person with only the base fields, neither natural nor juristic.
 */
public class StandardPerson extends Person {
	private static final long serialVersionUID = 20120518L;

	/**
	 * Must match the STANDARD_PERSON constant used for polymorphic dispatch.
	 */
	@Override
	public int getType() {
		return Person.STANDARD_PERSON;
	}
}
