package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * List based implementation of the <code>ArticleGroup</code> interface.
 */
public class ListArticleGroup implements ArticleGroup  {

    @SerializableField(position = 0, type = 23)
    private Ident32[] _articleIds;

    @SerializableField(position = 2, type = 22)
    protected ArticleGroupFields _fields;

    @SerializableField(position = 1, type = 13)
    private String _name;


    @Override
    public ArticleGroupFields getFields() {
        return _fields;
    }


    @Override
    public String getName() {
        return _name;
    }


    @Override
    public String toString() {
        // Fails with a NullPointerException if the article ids were never set.
        return "ArticleGroup [name=" + _name + ", #articleIds=" + _articleIds.length + ", fields=" + _fields + "]";
    }


    /**
     * Gets the article ids.
     *
     * @return an array of ids of the containing articles
     */
    public Ident32[] getArticleIds() {
        return _articleIds;
    }


    /**
     * Sets the article ids.
     *
     * @param articleIds the article ids to set
     */
    public void setArticleIds(Ident32[] articleIds) {
        this._articleIds = articleIds;
    }


    public void setName(String name) {
        this._name = name;
    }

}
