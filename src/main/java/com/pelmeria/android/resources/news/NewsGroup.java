/*
 * Groups news entries under an optional title by holding their identifiers rather than the entries
 * themselves, plus a fields object. The identifiers and fields are protected so subclasses can
 * reach them directly.
 */
package com.pelmeria.android.resources.news;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

public class NewsGroup {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _title;
    @SerializableField(position = 1, type = 23)
    protected Ident32[] _newsEntryIds;
    @SerializableField(position = 2, type = 22)
    protected NewsGroupFields _fields;

    public NewsGroup() {

    }

    @Override
    public String toString() {
        return "NewsGroup{" +
                "title='" + _title + '\'' +
                ", newsEntryIds=" + Arrays.toString(_newsEntryIds) +
                ", fields=" + _fields +
                '}';
    }

    public NewsGroupFields getFields() {
        return _fields;
    }

    /**
     * Returns the stored array, not a copy, so writing into it changes this group.
     */
    public Ident32[] getNewsEntryIds() {
        return _newsEntryIds;
    }

    public String getTitle() {
        return _title;
    }

    public void setNewsEntryIds(Ident32[] newsEntryIds) {
        this._newsEntryIds = newsEntryIds;
    }

    public void setTitle(String title) {
        this._title = title;
    }
}
