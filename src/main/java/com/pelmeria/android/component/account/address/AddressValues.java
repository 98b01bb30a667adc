/*
 * Plain holder for two string lists, countries and gender. The setters store the lists as passed.
 */
package com.pelmeria.android.component.account.address;

import java.util.List;

public class AddressValues {

	

	private List<String> _countries;
	private List<String> _gender;
	
	public List<String> getCountries() {
		return _countries;
	}

	public List<String> getGender() {
		return _gender;
	}

	public void setCountries(List<String> countries) {
		_countries = countries;
	}

	public void setGender(List<String> gender) {
		_gender = gender;
	}

	
}
