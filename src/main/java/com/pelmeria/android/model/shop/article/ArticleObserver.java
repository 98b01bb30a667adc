/*
 * Callbacks an article's Observable calls on update, or on unavailability with the id, state and
 * error.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface ArticleObserver
{

    void onArticleUnavailable(Ident32 articleId, int state, int error);

    void onArticleUpdated(Article article);
}
