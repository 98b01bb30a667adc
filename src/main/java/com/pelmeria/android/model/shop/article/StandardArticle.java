/*
 * Typed view of a standard article resource. Each getter casts the base instance to the
 * standard-article resource type and forwards to it, with no state or caching of its own. The
 * nullable getters pass a missing supplier number or preview image through to the caller
 * unchanged.
 */
package com.pelmeria.android.model.shop.article;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.article.ImageMeta;
import com.pelmeria.android.resources.article.StandardArticleFields;
import com.pelmeria.android.resources.article.Unit;

public class StandardArticle extends Article {

    @Override
    public com.pelmeria.android.resources.article.StandardArticle getInstance() {
        // The cast succeeds only when the underlying resource is a standard article. Any other
        // type throws ClassCastException, and every getter below goes through this cast.
        return (com.pelmeria.android.resources.article.StandardArticle) super.getInstance();
    }
    
    public String getBrand() {
        return getInstance().getBrand();
    }

    public StandardArticleFields getFields() {
        return getInstance().getFields();
    }

    public String getGtin() {
        return getInstance().getGtin();
    }

    public Unit getPackagingUnit() {
        return getInstance().getPackagingUnit();
    }

    public Unit getPriceDisplayUnit() {
        return getInstance().getPriceDisplayUnit();
    }

    @Nullable
    public String getSupplierArticleNumber() {
        return getInstance().getSupplierArticleNumber();
    }
    
    @Nullable
    public Ident32 getPreviewImageId() {
        return getInstance().getPreviewImageId();
    }

    @Nullable
    public ImageMeta getPreviewImageMeta() {
        return getInstance().getPreviewImageMeta();
    }

}
