/*
 * Wraps a single page read from serialized position 0. getPage returns it as read, and toString
 * embeds the page's own toString.
 */
package com.pelmeria.android.resources.information;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.Page;

/**
 * An information entry of the shop (contact, terms, delivery costs, privacy, about): one content
 * page.
 */
public class Information {

    @SerializableField(position = 0, type = 22)
    private Page _page;

    /**
     * Leaves _page null until the serializer fills it.
     */
    public Information() {
    }

    @Override
    public String toString() {
        return "Information{page=" + _page + '}';
    }

    public Page getPage() {
        return _page;
    }
}
