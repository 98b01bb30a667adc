/*
 * Declares synchronous operations to load, store and move object instances in a backing store.
 * Each operation takes an int id and one or two DomainKeys, and single-instance calls add an Ident
 * and an optional name. Every operation may throw CoreException.
 */
package com.pelmeria.android.ifxcore.resources;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Storage interface provides methods to store/load resources to/from
 * an underlying storage system.
 */
public interface Storage {
	
	/**
	 * May return null, as the annotation allows.
	 */
	@Nullable Object loadInstanceSynchronously(int id, 
			Ident ident, @Nullable String name, DomainKey domainKey) throws CoreException;
	
	void storeInstanceSynchronously(int id, Ident ident, Object instanceV, 
			@Nullable String name, DomainKey domainKey) throws CoreException;
	
	boolean moveAllInstancesSynchronously(int id, 
			DomainKey fromDomainKey, DomainKey toDomainKey) throws CoreException;
	
}
