/*
 * Implementations supply a name and a fields object; SearchArticleGroup is one.
 */
package com.pelmeria.android.resources.article;

/**
 * A named group of articles; the implementation decides how the articles are found.
 */
public interface ArticleGroup {

    ArticleGroupFields getFields();

    String getName();
}
