/*
 * Describes one queued sync: its target, given as domain keys or as Domain objects, its
 * completion, progress and error callbacks, and, once started, the SyncHandle it runs on. Jobs
 * link through next into a singly linked chain. After setSyncHandle, setDone reports the result to
 * the completion listener, choosing finished or failed by whether the handle carries an error.
 */
package com.pelmeria.android.service.sync;

import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;
import com.pelmeria.android.service.sync.SyncService.SyncCompletionListener;
import com.pelmeria.android.service.sync.SyncService.SyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService.SyncProgressHandler;

public class SyncJob {
	/**
	 * Next job in the chain; null marks the end, which is what hasNext checks.
	 */
	private SyncJob _next;
	private DomainKey[] _domainKeys;
	/**
	 * Set only by the Domain[] constructors, which leave the domain keys null; every other
	 * constructor leaves this field null.
	 */
	private Domain[] _domains;
	private SyncHandle _syncHandle;
	private SyncCompletionListener _syncCompletionListener;
	private SyncProgressHandler _syncListener;
	private SyncErrorHandler _errorHandler;

	public SyncJob(DomainKey[] domainKeys, SyncCompletionListener syncCompletionListener) {
		this(domainKeys, syncCompletionListener, /*syncListener=*/ null, /*syncErrorHandler=*/ null);
	}
	
	public SyncJob(DomainKey[] domainKeys, SyncCompletionListener syncCompletionListener, SyncProgressHandler syncListener, SyncErrorHandler syncErrorHandler) {
		_domainKeys = domainKeys;
		_syncListener = syncListener;
		_errorHandler = syncErrorHandler;
		_syncCompletionListener = syncCompletionListener;
	}
	
	public SyncJob(int[] domainIds, SyncCompletionListener syncCompletionListener) {
		this(domainIds, syncCompletionListener, /*syncListener=*/ null, /*syncErrorHandler=*/ null);
	}
	public SyncJob(int[] domainIds, SyncCompletionListener syncCompletionListener, SyncProgressHandler syncListener, SyncErrorHandler syncErrorHandler) {
		this(createDomainKeys(domainIds), syncCompletionListener, syncListener, syncErrorHandler);
	}

	public SyncJob(Domain[] domains, SyncCompletionListener syncCompletionListener) {
		this(domains, syncCompletionListener, null, null);
	}
	
	public SyncJob(Domain[] domains, SyncCompletionListener syncCompletionListener, SyncProgressHandler syncListener, SyncErrorHandler syncErrorHandler) {
		// The cast selects the DomainKey[] constructor, since a bare null would match the int[],
		// DomainKey[] and Domain[] overloads ambiguously.
		this((DomainKey[]) null, syncCompletionListener, syncListener, syncErrorHandler);
		_domains = domains;
	}
	
	/**
	 * Every field starts null; the setters fill in what a caller needs.
	 */
	public SyncJob() {
	}

	/**
	 * Wraps each id in a GenericDomainKey with a null second argument and keeps the order; for
	 * example {3, 7} gives two keys, for domains 3 and 7.
	 */
	private static DomainKey[] createDomainKeys(int[] domainIds) {
		int domainCount = domainIds.length;
		DomainKey[] domainKeys = new DomainKey[domainCount];
		
		for (int i = 0; i < domainCount; i++) {
			int domainId = domainIds[i];
			domainKeys[i] = new GenericDomainKey<>(domainId, null);
		}
		
		return domainKeys; 
	}

	public DomainKey[] getDomainKeys() {
		return _domainKeys;
	}

	public Domain[] getDomains() {
		return _domains;
	}

	public SyncErrorHandler getErrorHandler() {
		return _errorHandler;
	}

	public SyncJob getNext() {
		return _next;
	}

	public SyncCompletionListener getSyncCompletionListener() {
		return _syncCompletionListener;
	}

	/**
	 * Alias of getSyncCompletionListener; both read the same field, as do the two matching
	 * setters.
	 */
	public SyncCompletionListener getSyncFinishedListener() {
		return _syncCompletionListener;
	}

	public SyncHandle getSyncHandle() {
		return _syncHandle;
	}

	public SyncProgressHandler getSyncListener() {
		return _syncListener;
	}

	public boolean hasNext() {
		return _next != null;
	}
	
	/** Notifies the completion listener of the sync result. */
	public void setDone() {
		notifyListeners();
	}

	public void setErrorHandler(SyncErrorHandler errorHandler) {
		_errorHandler = errorHandler;
	}

	public void setNext(SyncJob next) {
		_next = next;
	}

	public void setSyncCompletionListener(SyncCompletionListener syncFinishedListener) {
		_syncCompletionListener = syncFinishedListener;
	}

	public void setSyncFinishedListener(SyncCompletionListener syncFinishedListener) {
		_syncCompletionListener = syncFinishedListener;
	}

	public void setSyncHandle(SyncHandle syncHandle) {
		_syncHandle = syncHandle;
	}

	public void setSyncListener(SyncProgressHandler syncListener) {
		_syncListener = syncListener;
	}
	
	private void notifyListeners() {
		if (_syncCompletionListener != null) {
			// The handle's error decides the branch: null calls onSyncFinished, anything else
			// calls onSyncFailed. A handle must therefore be set before setDone whenever a
			// listener exists.
			if (_syncHandle.getError() == null)
				_syncCompletionListener.onSyncFinished(_syncHandle);
			else
				_syncCompletionListener.onSyncFailed(_syncHandle);
		}
	}
	
}
