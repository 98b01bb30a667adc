/*
 * Receives a news group model once updated, or its id, state and error when unavailable.
 */
package com.pelmeria.android.model.shop.news;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface NewsGroupObserver {
    void onNewsGroupUpdated(NewsGroup newsGroup);
    void onNewsGroupUnavailable(Ident32 newsGroupId, int state, int error);
}
