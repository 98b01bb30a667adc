/*
 * Shared strategy with ID_FULL, created on the first getStrategy call and reused; it serializes as
 * the id byte alone.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

public class SyncStrategyFull extends SyncStrategy {

    private static SyncStrategy _strategy;

    protected SyncStrategyFull(int id) {
        super(id);
    }

    public static SyncStrategy getStrategy() {
        if (_strategy == null) {
            _strategy = new SyncStrategyFull(SyncStrategy.ID_FULL);
        }
        return _strategy;
    }

}
