/*
 * Server-wins strategy carrying one flag, ignoreUpsyncOnClientClear. Both factories return a new
 * instance on each call: getStrategy sets the flag false, and
 * getStrategyWithWithInitialClientClear sets it true.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

public class BidiSyncStrategyServerWins extends SyncStrategy {

    private boolean _ignoreUpsyncOnClientClear;

    protected BidiSyncStrategyServerWins(int id, boolean ignoreUpsyncOnClientClear) {
        super(id);
        _ignoreUpsyncOnClientClear = ignoreUpsyncOnClientClear;
    }

    public static SyncStrategy getStrategy() {
        return new BidiSyncStrategyServerWins(SyncStrategy.ID_SERVER_WINS, false);
    }

    public static SyncStrategy getStrategyWithWithInitialClientClear() {
        return new BidiSyncStrategyServerWins(SyncStrategy.ID_SERVER_WINS, true);
    }

    public boolean isIgnoreUpsyncOnClientClear() {
        return _ignoreUpsyncOnClientClear;
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        super.serialize(writer);
        // The flag follows the base id byte, so both server-wins variants share an id and differ
        // only in this byte.
        writer.writeBoolean(_ignoreUpsyncOnClientClear);
    }

}
