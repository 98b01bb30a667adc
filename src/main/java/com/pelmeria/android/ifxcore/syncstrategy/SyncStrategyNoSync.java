/*
 * Shared strategy with ID_NONE, created on the first getStrategy call and reused; it serializes as
 * the id byte alone.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

public class SyncStrategyNoSync extends SyncStrategy {

    private static SyncStrategy _strategy;

    protected SyncStrategyNoSync(int id) {
        super(id);
    }

    public static SyncStrategy getStrategy() {
        if (_strategy == null) {
            _strategy = new SyncStrategyNoSync(SyncStrategy.ID_NONE);
        }
        return _strategy;
    }

}
