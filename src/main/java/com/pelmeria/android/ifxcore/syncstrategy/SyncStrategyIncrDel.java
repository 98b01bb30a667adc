/*
 * Strategy carrying a maximum delete count; getStrategy builds a new instance per call, since each
 * one holds its own count. It serializes as the id byte, then the count through writeInt, which is
 * a zigzag varint in StreamResourceWriter.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

import com.pelmeria.android.ifxcore.serialization.ResourceWriter;

import java.io.IOException;

public class SyncStrategyIncrDel extends SyncStrategy {

    private int _maxDeletes;

    protected SyncStrategyIncrDel(int id, int maxDeletes) {
        super(id);
        _maxDeletes = maxDeletes;
    }

    public static SyncStrategy getStrategy(int maxDeletes) {
        return new SyncStrategyIncrDel(SyncStrategy.ID_INCR_DEL, maxDeletes);
    }

    public int getMaxDeletes() {
        return _maxDeletes;
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        super.serialize(writer);
        writer.writeInt(_maxDeletes);
    }
}
