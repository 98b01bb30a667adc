package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.common.HashCodeUtil;

import java.util.Arrays;

/**
 * Action for an internal link to a list of articles, referenced by identifiers.
 */
public class ArticlesAction extends Action {

    /**
     * Uses version 2, unlike the other actions, which use 1.
     */
    private static final long serialVersionUID = 2L;

    @SerializableField(position = 0, type = 13)
    private String _title;

    @SerializableField(position = 1, type = 23)
    private Ident32[] _articleIds;

    public ArticlesAction() {
    }

    public ArticlesAction(@NonNull String title, @NonNull Ident32[] articleIds) {
        super();
        _title = title;
        _articleIds = articleIds;
    }


    @Override
    public int hashCode() {
        // Combines the title and the ID array. toString shows only the IDs, so two actions that
        // print the same can hash differently.
        return HashCodeUtil.hash(HashCodeUtil.hash(23, _title), _articleIds);
    }

    @Override
    public String toString() {
        return "ArticlesAction: id="
                + Arrays.toString(_articleIds);
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * The title to display to the user when opening the list of articles.
     */
    @NonNull
    public String getTitle() {
        return _title;
    }

    /**
     * The IDs of the articles.
     */
    @NonNull
    public Ident32[] getArticleIds() {
        return _articleIds;
    }

}
