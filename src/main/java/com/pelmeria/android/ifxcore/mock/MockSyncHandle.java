/*
 * Carries the state of one simulated sync from MockResourceManager's sync thread to whoever holds
 * the handle. The thread writes progress through setProgress, and getDownProgress returns it;
 * every other query returns a constant, an empty MockSyncChanges, or keys converted from the
 * domain ids given at construction.
 */
package com.pelmeria.android.ifxcore.mock;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncState;
import com.pelmeria.android.ifxcore.domain.DomainKey;

public class MockSyncHandle implements SyncHandle
{
    private int[] _domainIds;
	/**
	 * Starts at 0 and is written from the sync thread.
	 */
	private float _progress;
	private SyncState _syncState;

	public MockSyncHandle(int[] domainIds) {
		_domainIds = domainIds;
	}

	@Override
	public int getDownChangeCount() {
		return 0;
	}

	@Override
	public int getDownChangeCountProcessed() {
		return 0;
	}

	@NonNull
	@Override
	public DomainKey[] getDomainKeys() {
		// Converted afresh from the stored ids on every call; getDomainsFinished returns the same
		// keys, so all domains count as finished from the start.
		return MockDomainKey.idsToKeys(_domainIds);
	}

	@NonNull
    @Override
	public DomainKey[] getDomainsFinished() {
		return MockDomainKey.idsToKeys(_domainIds);
	}

	@Nullable
	@Override
	public CoreError getError() {
        return null;
	}

	@Override
	public boolean isAutoSync() {
		return false;
	}

	@Override
	public boolean isInitSync() {
		return false;
	}

	@Override
	public boolean isSimulation() {
		return false;
    }

	@Override
	public void cancel() {
    }

	@Override
	public void close() {
    }

	@NonNull
    @Override
	public SyncChanges getDownChanges() {
		return new MockSyncChanges();
	}

	@Override
	public float getDownProgress() {
		return _progress;
	}

	@NonNull
	@Override
	public SyncState getSyncState() {
		// Whatever setSyncState last stored.
		return _syncState;
	}

	@NonNull
	@Override
	public SyncChanges getUpChanges() {
		return new MockSyncChanges();
	}

	@Override
	public float getUpProgress() {
        return 0;
	}
	
	public void setProgress(float progress) {
		_progress = progress;
	}
	
	public void setSyncState(SyncState syncState) {
		_syncState = syncState;
	}

}
