/*
 * Provides one shared sync strategy built with version 51, whose serialized form is the base
 * strategy's data followed by two false booleans.
 */
package com.pelmeria.android.resources.user;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;

import java.io.IOException;

public class BidiSyncStrategyUserMerge extends SyncStrategy
{
    private static SyncStrategy _strategy;

    protected BidiSyncStrategyUserMerge(int version)
    {
        super(version);
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException
    {
        // The base data is written first and the two flags after it, so a reader must take them in
        // that order.
        super.serialize(writer);

        writer.writeBoolean(false);

        writer.writeBoolean(false);
    }

    public static SyncStrategy getStrategy()
    {
        if (_strategy == null)
        {
            _strategy = new BidiSyncStrategyUserMerge(51);
        }

        return _strategy;
    }
}
