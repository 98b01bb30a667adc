package com.pelmeria.android.model.user.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;

/**
 * Creates the concrete position kinds and rebuilds positions from stored resources.
 */
public interface PositionFactory {

    /**
     * Create a standard article position with the given article and quantity.
     *
     * @param article  The article.
     * @param quantity The quantity to set.
     * @return A new standard article position.
     */
    StandardArticlePosition createArticlePosition(@NonNull Article article, int quantity);

    ConfigArticlePosition createConfigArticlePosition(@NonNull ConfigArticle article);

    /**
     * Create a text position with given title, subtitle and quantity 1.
     *
     * @param title    The title.
     * @param subtitle The subtitle (can be null).
     * @return A new text position.
     */
    TextPosition createTextPosition(@NonNull String title, @Nullable String subtitle);

    /**
     * Implementations may reject unsupported resource types.
     */
    Position createPositionFromResource(com.pelmeria.android.resources.position.Position posRes);
}
