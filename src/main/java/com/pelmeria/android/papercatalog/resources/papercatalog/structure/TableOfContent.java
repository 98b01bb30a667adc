/*
 * Wraps the table-of-contents entries of a paper catalog in a single serialized array field at
 * position 0. A getter returns that array itself, not a copy.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * Data class for containing paper catalog table-of-contents information.
 */
public class TableOfContent {

    @SerializableField(position = 0, type = 23)
    private TableOfContentEntry[] _entries;


    @Override
    public String toString() {
        return "TableOfContent{" +
            "_entries=" + Arrays.toString(_entries) +
            '}';
    }

    public TableOfContentEntry[] getEntries() {
        return _entries;
    }

}
