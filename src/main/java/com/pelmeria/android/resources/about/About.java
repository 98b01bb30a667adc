/*
 * Holds optional identifiers for the content of an about screen: contact, terms and conditions,
 * costs info, company details and privacy policy, serialized at positions 0 to 4. Any of them may
 * be absent, so every getter is nullable. equals and hashCode cover all five fields through
 * null-safe Objects helpers, so two instances are equal exactly when each identifier matches or
 * both are null.
 */
package com.pelmeria.android.resources.about;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Objects;

/**
 * Data class for about page information.
 */
public class About {
		
	/**
	 * Declaration order here follows serialization position, while toString lists the fields
	 * alphabetically.
	 */
	@SerializableField(optional = true, position = 0, type = 22)
	private Ident32 _contactId;
	
	@SerializableField(optional = true, position = 1, type = 22)
	private Ident32 _termsConditionsId;
	
	@SerializableField(optional = true, position = 2, type = 22)
	private Ident32 _costsInfoId;
	
	@SerializableField(optional = true, position = 3, type = 22)
	private Ident32 _companyDetailsId;
	
	@SerializableField(optional = true, position = 4, type = 22)
	private Ident32 _privacyPolicyId;
	
	
	@Override
	public String toString() {
		return "About [_companyDetailsId=" + _companyDetailsId
				+ ", _contactId=" + _contactId + ", _costsInfoId="
				+ _costsInfoId + ", _privacyPolicyId=" + _privacyPolicyId
				+ ", _termsConditionsId=" + _termsConditionsId + "]";
	}

	@Nullable
	public Ident32 getCompanyDetailsId() {
		return _companyDetailsId;
	}

	@Nullable
	public Ident32 getContactId() {
		return _contactId;
	}

	@Nullable
	public Ident32 getCostsInfoId() {
		return _costsInfoId;
	}

	@Nullable
	public Ident32 getPrivacyPolicyId() {
		return _privacyPolicyId;
	}

	@Nullable
	public Ident32 getTermsConditionsId() {
		return _termsConditionsId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass instead of using instanceof means an instance of a subclass is never
		// equal to a plain About.
		if (o == null || getClass() != o.getClass()) return false;
		About about = (About) o;
		return Objects.equals(_contactId, about._contactId) &&
				Objects.equals(_termsConditionsId, about._termsConditionsId) &&
				Objects.equals(_costsInfoId, about._costsInfoId) &&
				Objects.equals(_companyDetailsId, about._companyDetailsId) &&
				Objects.equals(_privacyPolicyId, about._privacyPolicyId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(_contactId, _termsConditionsId, _costsInfoId, _companyDetailsId, _privacyPolicyId);
	}
}
