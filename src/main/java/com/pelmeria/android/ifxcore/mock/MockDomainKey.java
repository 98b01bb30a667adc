/*
 * Builds domain keys for the mock resource manager from bare domain ids.
 */
package com.pelmeria.android.ifxcore.mock;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;

/**
 * Domain key of the mock resource manager: a domain id without qualifier.
 */
public class MockDomainKey extends GenericDomainKey<DomainQualifier>
{
	public MockDomainKey(int domainId) {
		// The qualifier is null, so only the id tells two keys apart.
		super(domainId, null);
	}

	/**
	 * One key per id, in the same order.
	 */
	public static DomainKey[] idsToKeys(int[] domainIds) {
		// An empty id array gives an empty key array, and a null array throws
		// NullPointerException.
		DomainKey[] keys = new DomainKey[domainIds.length];
		for (int i = 0; i < domainIds.length; i++) {
			keys[i] = new MockDomainKey(domainIds[i]);
		}
		return keys;
	}
}
