/*
 * Callbacks a group's Observable calls on update, or on unavailability with the group id, state
 * and error.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface ArticleGroupObserver
{

    void onArticleGroupUnavailable(Ident32 articleGroupId, int state, int error);

    void onArticleGroupUpdated(ArticleGroup articleGroup);
}
