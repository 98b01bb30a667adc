package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/**
 * A slot of a ConfigArticle: the article groups whose articles can be put in that slot, a
 * default article, an optional name and a flag telling whether the slot is optional.
 */
public class ConfigArticleSlot {

    /**
     * The ids of the article groups available in this slot.
     */
    @SerializableField(position = 0, type = 23)
    private Ident32[] _articleGroupIds;

    /**
     * The id of the default article proposed for this slot, or null, if none set.
     */
    @SerializableField(optional = true, position = 1, type = 22)
    private Ident32 _defaultArticleId;

    /**
     * The optional name for this slot.
     */
    @SerializableField(optional = true, position = 2, type = 13)
    private String _name;

    /**
     * Indicates if it is possible to skip this slot.
     */
    @SerializableField(position = 3, type = 0)
    private boolean _optional;


    @Override
    public String toString() {
        return "ConfigArticleSlot [_articleGroupIds=" + Arrays.toString(_articleGroupIds)
                + ", _optional=" + _optional + ", _name=" + _name
                + ", defaultArticleId=" + _defaultArticleId + "]";
    }


    /**
     * Gets the articleGroupIds.
     *
     * @return the articleGroupIds
     */
    public Ident32[] getArticleGroupIds() {
        return _articleGroupIds;
    }


    /**
     * Gets the defaultArticleId.
     *
     * @return the defaultArticleId
     */
    public Ident32 getDefaultArticleId() {
        return _defaultArticleId;
    }


    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return _name;
    }


    /**
     * Gets the optional.
     *
     * @return the optional
     */
    public boolean isOptional() {
        return _optional;
    }
}
