/*
 * Receives a news entry model once updated, or its id, state and error when unavailable.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface NewsEntryObserver {
    void onNewsEntryUpdated(NewsEntry newsEntry);
    void onNewsEntryUnavailable(Ident32 newsEntryId, int state, int error);
}
