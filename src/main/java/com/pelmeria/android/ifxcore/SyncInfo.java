/*
 * Value object for one domain's synchronization info: a stamp, a time, a data state and a version.
 * Equality and hashing both use all four fields. The state arrives as an int and is turned into a
 * SyncDataState in the constructor.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;

/**
 Resource domain synchronization info descriptor.
 */
public class SyncInfo {
    private long _syncStamp;
    private long _syncTime;
    private SyncDataState _state;
    private int _version;

    public SyncInfo(long syncStamp, long syncTime, int state, int version) {
        
        _syncStamp = syncStamp;
        _syncTime = syncTime;
        // Any int outside 0 to 2 throws ArrayIndexOutOfBoundsException here; for example, 2 gives
        // OK.
        _state = SyncDataState.fromOrdinal(state);
        _version = version;
    }

    public long getSyncStamp ()
    { return _syncStamp; }

    public long getSyncTime ()
    { return _syncTime; }

    @NonNull
    public SyncDataState getState ()
    { return _state; }

    public int getVersion ()
    { return _version; }

    @Override
    public boolean equals (Object other) {

        if (this == other) return true;

        // The getClass comparison, unlike instanceof, means a subclass instance never equals a
        // plain SyncInfo.
        if (other == null || getClass () != other.getClass ()) return false;

        SyncInfo otherInfo = (SyncInfo) other;

        if (_syncStamp != otherInfo._syncStamp) return false;
        if (_syncTime != otherInfo._syncTime) return false;
        if (_version != otherInfo._version) return false;
        // Enum constants are singletons, so comparing identity is enough.
        if (_state != otherInfo._state) return false;

        return true;
    }

    @Override
    public int hashCode () {

        // Each long is folded into 32 bits by XOR-ing its high half with its low half, then the
        // fields are combined with multiplier 31. This uses the same fields as equals, so equal
        // objects get equal hashes.
        int result = (int) (_syncStamp ^ (_syncStamp >>> 32));
        result = 31 * result + (int) (_syncTime ^ (_syncTime >>> 32));
        result = 31 * result + (_state != null ? _state.hashCode () : 0);
        result = 31 * result + _version;

        return result;
    }

    @Override
    public String toString () {

        return "SyncInfo{" +
                "_syncStamp=" + _syncStamp +
                ", _syncTime=" + _syncTime +
                ", _state=" + _state +
                ", _version=" + _version +
                '}';
    }
}
