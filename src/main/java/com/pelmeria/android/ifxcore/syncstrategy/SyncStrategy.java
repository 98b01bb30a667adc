/*
 * Base for sync strategies, each identified by an integer id. serialize writes the id as a single
 * byte, and subclasses append their own fields after calling super, so the id always comes first.
 * deserialize throws, making these objects write-only.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

import java.io.IOException;

public class SyncStrategy implements SerializableResource {

    protected int _id;

    /**
     * Ids are cast to a byte in serialize, so any new id must stay within a byte.
     */
    public static final int ID_NONE = 0;
    public static final int ID_CLEAR = 1;
    public static final int ID_FULL = 2;
    public static final int ID_DIFF = 3;
    public static final int ID_INCR_DEL = 4;
    public static final int ID_NO_BIDI_SYNC = 20;
    public static final int ID_SERVER_WINS = 21;
    public static final int ID_CLIENT_WINS = 22;

    protected SyncStrategy(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }

    @Override
    public void deserialize(ResourceReader reader) throws IOException {
        throw new RuntimeException("reading not supported");
    }

    @Override
    public void serialize(ResourceWriter writer) throws IOException {
        writer.writeByte((byte)_id);
    }

}
