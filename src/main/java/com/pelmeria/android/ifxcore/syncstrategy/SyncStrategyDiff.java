/*
 * Shared strategy with ID_DIFF, created on the first getStrategy call and reused; it serializes as
 * the id byte alone.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

public class SyncStrategyDiff extends SyncStrategy {

    private static SyncStrategy _strategy;

    protected SyncStrategyDiff(int id) {
        super(id);
    }

    public static SyncStrategy getStrategy() {
        if (_strategy == null) {
            _strategy = new SyncStrategyDiff(SyncStrategy.ID_DIFF);
        }
        return _strategy;
    }

}
