package com.pelmeria.android.model.shop.articledetail;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Callbacks for detail loading; an unavailable result reports the error code and the status code.
 */
public interface ArticleDetailObserver {

    public void onArticleDetailUnavailable(Ident32 articleDetailId, int error, int statusCode);

    public void onArticleDetailUpdated(ArticleDetail model);

}
