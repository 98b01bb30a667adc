/*
 * Action that opens one article identified by an Ident32, with type code 0. The no-argument
 * constructor leaves the ID null, so the @NonNull contract of getArticleId holds only after the ID
 * constructor is used or the annotated field is filled.
 */
package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for an internal link to an article, referenced by identifier.
 */
public class ArticleAction extends Action {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 22)
    private Ident32 _articleId;

    public ArticleAction() {
    }

    public ArticleAction(@NonNull Ident32 ident32) {
        super();
        _articleId = ident32;
    }


    @Override
    public int hashCode() {
        // The hash is seeded with 23 and covers only the article ID.
        return HashCodeUtil.hash(23, _articleId);
    }

    @Override
    public String toString() {
        return "ArticleAction: id="
                + _articleId;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * The ID of the article.
     */
    @NonNull
    public Ident32 getArticleId() {
        return _articleId;
    }

}
