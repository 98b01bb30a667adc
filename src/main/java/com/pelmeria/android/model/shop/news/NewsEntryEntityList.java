/*
 * Entity list over a fixed set of news entries: the ids are loaded in one batch and their
 * Observables are handed to the base list.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

public class NewsEntryEntityList extends ResourceModelEntityList<NewsEntry> {
    public NewsEntryEntityList(Ident32[] newsEntriesIds) {
        setNewsEntryIds(newsEntriesIds);
    }

    public void setNewsEntryIds(Ident32[] newsEntriesIds) {
        setEntitiesObservables(NewsEntry.load(newsEntriesIds));
    }
}
