/*
 * Holds the identifiers of favourite articles in one serialized array. The array starts empty, so
 * a new list has no entries rather than null.
 */
package com.pelmeria.android.resources.favorites;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

public class FavoriteList {

    @SerializableField(type = 23, position = 0)
    private Ident32[] _articleIds = new Ident32[0];

    @Override
    public String toString() {
        return "FavoriteList [_articleIds=" + Arrays.toString(_articleIds) + "]";
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public Ident32[] getArticleIds() {
        return _articleIds;
    }

    public void setArticleIds(Ident32[] articleIds) {
        _articleIds = articleIds;
    }
}
