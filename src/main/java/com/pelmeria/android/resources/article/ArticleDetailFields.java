/*
 * The public no-argument constructor is the only member, so an instance carries nothing until a
 * subclass adds fields.
 */
package com.pelmeria.android.resources.article;

/**
 * Product-specific fields of an article detail. The base has none; a product adds its own in a
 * subclass that CoreServiceConfig.overrideClasses puts in place of this class.
 */
public class ArticleDetailFields {

    public ArticleDetailFields() {
    }
}
