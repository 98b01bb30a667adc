/*
 * Shared strategy with ID_CLEAR, created on the first getStrategy call and reused after that; it
 * serializes as the id byte alone.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

public class SyncStrategyClear extends SyncStrategy {

    private static SyncStrategy _strategy;

    protected SyncStrategyClear(int id) {
        super(id);
    }

    public static SyncStrategy getStrategy() {
        if (_strategy == null) {
            _strategy = new SyncStrategyClear(SyncStrategy.ID_CLEAR);
        }
        return _strategy;
    }

}
