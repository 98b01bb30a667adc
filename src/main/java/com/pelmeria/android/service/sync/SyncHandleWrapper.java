/*
 * Wraps a SyncHandle and forwards every call to it unchanged, except getError. getError returns an
 * error injected through setError when one is set, and otherwise falls back to the wrapped
 * handle's error. This lets code mark a sync as failed, or replace its error, without touching the
 * underlying handle.
 */
package com.pelmeria.android.service.sync;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncState;
import com.pelmeria.android.ifxcore.domain.DomainKey;

public class SyncHandleWrapper implements SyncHandle {
	private SyncHandle _syncHandle;
	private CoreError _error;
	
	public SyncHandleWrapper(SyncHandle syncHandle) {
		_syncHandle = syncHandle;
	}

	@Override
	public void cancel() {
		_syncHandle.cancel();
	}

	@NonNull
	@Override
	public DomainKey[] getDomainKeys() {
		return _syncHandle.getDomainKeys();
	}

	@NonNull
	@Override
	public DomainKey[] getDomainsFinished() {
		return _syncHandle.getDomainsFinished();
	}

	@Override
	public int getDownChangeCount() {
		return _syncHandle.getDownChangeCount();
	}

	@Override
	public int getDownChangeCountProcessed() {
		return _syncHandle.getDownChangeCountProcessed();
	}

	@NonNull
	@Override
	public SyncChanges getDownChanges() {
		return _syncHandle.getDownChanges();
	}

	@Override
	public float getDownProgress() {
		return _syncHandle.getDownProgress();
	}

	@Nullable
	@Override
	public CoreError getError() {
		// An injected error wins. For example, setError(x) makes getError return x even if the
		// wrapped handle reports none, and setError(null) restores the wrapped value.
		return _error != null ? _error : _syncHandle.getError();
	}

	@NonNull
	@Override
	public SyncState getSyncState() {
		return _syncHandle.getSyncState();
	}

	@NonNull
	@Override
	public SyncChanges getUpChanges() {
		return _syncHandle.getUpChanges();
	}

	@Override
	public float getUpProgress() {
		return _syncHandle.getUpProgress();
	}

	@Override
	public boolean isAutoSync() {
		return _syncHandle.isAutoSync();
	}

	@Override
	public boolean isInitSync() {
		return _syncHandle.isInitSync();
	}

	@Override
	public boolean isSimulation() {
		return _syncHandle.isSimulation();
	}

	/**
	 * Only this wrapper sees the change; the wrapped handle's own error stays as it was.
	 */
	public void setError(CoreError error) {
		_error = error;
	}

	@Override
	public void close() {
		_syncHandle.close();
	}
	
}
