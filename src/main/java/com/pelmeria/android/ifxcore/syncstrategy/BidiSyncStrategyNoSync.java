/*
 * Shared strategy with ID_NO_BIDI_SYNC, built lazily on the first getStrategy call; it adds no
 * fields, so it serializes as the id byte alone.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

public class BidiSyncStrategyNoSync extends SyncStrategy {

    private static SyncStrategy _strategy;

    protected BidiSyncStrategyNoSync(int id) {
        super(id);
    }

    public static SyncStrategy getStrategy() {
        if (_strategy == null) {
            _strategy = new BidiSyncStrategyNoSync(SyncStrategy.ID_NO_BIDI_SYNC);
        }
        return _strategy;
    }

}
