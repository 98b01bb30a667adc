/*
 * Shared client-wins strategy: getStrategy lazily builds one instance with ID_CLIENT_WINS and
 * returns it on later calls. It serializes as the id byte followed by two false booleans.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

public class BidiSyncStrategyClientWins extends SyncStrategy {

    private static SyncStrategy _strategy;

    protected BidiSyncStrategyClientWins(int id) {
        super(id);
    }

    public static SyncStrategy getStrategy() {
        if (_strategy == null) {
            _strategy = new BidiSyncStrategyClientWins(SyncStrategy.ID_CLIENT_WINS);
        }
        return _strategy;
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        super.serialize(writer);
        writer.writeBoolean(false);
        writer.writeBoolean(false);
    }

}
