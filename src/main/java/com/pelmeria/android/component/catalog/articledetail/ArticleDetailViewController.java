/*
 * Contract for the article detail screen, which takes its article from the launching intent and
 * exposes that id.
 */
package com.pelmeria.android.component.catalog.articledetail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.CatalogSwipeNavigationSupport;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleDetailViewController extends ViewController, CatalogSwipeNavigationSupport {

    /**
     * Required intent extra holding the article's Ident32; onCreate reads it back as a
     * serializable extra.
     */
    String EXTRA_ARTICLE_ID = "articleId";
    String EXTRA_TRACK_CONTEXT = "trackContext"; // TrackContext

    Ident32 getArticleId();
}
