/*
 * Extends the base article detail fields with an array of article predicate ids;
 * FSCoreServiceConfig installs this class as the override for ArticleDetailFields.
 */
package com.pelmeria.foodservice.resources;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.article.ArticleDetailFields;

import java.util.Arrays;

public class FSArticleDetailFields extends ArticleDetailFields {

    @SerializableField(position = 0, type = 23)
    private Ident32[] _articlePredicateIds;

    @NonNull
    public Ident32[] getArticlePredicateIds() {
        return _articlePredicateIds;
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints a null array as "null" rather than throwing.
        return "FSArticleDetailFields{" +
                "_articlePredicateIds=" + Arrays.toString(_articlePredicateIds) +
                '}';
    }
}
