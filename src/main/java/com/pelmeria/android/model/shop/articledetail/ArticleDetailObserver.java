package com.pelmeria.android.model.shop.articledetail;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Callbacks for detail loading; an unavailable result reports the state and the error code.
 */
public interface ArticleDetailObserver {

    public void onArticleDetailUnavailable(Ident32 articleDetailId, int state, int error);

    public void onArticleDetailUpdated(ArticleDetail model);

}
