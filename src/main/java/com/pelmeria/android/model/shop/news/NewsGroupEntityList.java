/*
 * Entity list that follows one news group and mirrors its entries. Each group update reloads the
 * entry Observables from the group's ids, and an unavailable group empties the list.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;

import java.util.Collections;

public class NewsGroupEntityList
        extends ResourceModelEntityList<NewsEntry>
        implements NewsGroupObserver {
    //-------------------------------
    // region [fields]

    private NewsGroup.Observable _newsGroupObservable;

    // endregion

    public NewsGroupEntityList(Ident32 newsGroupId) {
        setNewsGroupId(newsGroupId);
    }

    @Override
    public void onNewsGroupUnavailable(Ident32 newsGroupId, int state, int error) {
        setEntitiesObservables(Collections.EMPTY_LIST);
    }

    @Override
    public void onNewsGroupUpdated(NewsGroup newsGroup) {
        setEntitiesObservables(NewsEntry.load(newsGroup.getNewsEntryIds()));
    }

    public void setNewsGroupId(Ident32 newsGroupId) {
        // Detaching from the previous group first stops its later updates from replacing the
        // entries of the new group.
        if (_newsGroupObservable != null) {
            _newsGroupObservable.removeObserver(this);
        }
        _newsGroupObservable = NewsGroup.load(newsGroupId);
        _newsGroupObservable.addObserver(this, true);
    }
}
