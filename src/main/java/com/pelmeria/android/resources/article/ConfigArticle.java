package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * Class for the domain model object representing a configurable article.
 */
public class ConfigArticle extends Article {
    /**
     * Fields is declared separately from StandardArticle's _fields, so Article itself has no
     * common getFields.
     */
    private static final long serialVersionUID = 20150713L;

    /**
     * The slots for the ConfigArticle, describing its configuration.
     */
    @SerializableField(position = 0, type = 23)
    private ConfigArticleSlot[] _configArticleSlots;

    /**
     * The fields of this article.
     */
    @SerializableField(position = 1, type = 22)
    protected ConfigArticleFields _fields;


    /**
     * The slots array can be null; Arrays.toString then prints "null".
     */
    @Override
    public String toString() {
        return super.toString() + ", configArticleSlots=" + Arrays.toString(_configArticleSlots)
                + ", fields=" + _fields;
    }


    /**
     * Gets the slots of the ConfigArticle, describing its configuration.
     *
     * @return the config article slots.
     */
    public ConfigArticleSlot[] getConfigArticleSlots() {
        return _configArticleSlots;
    }


    /**
     * Gets the fields.
     *
     * @return the fields
     */
    public ConfigArticleFields getFields() {
        return _fields;
    }


    /**
     * Gets the type of this article.
     *
     * @return the type of this article
     */
    @Override
    public int getType() {
        return Article.CONFIG_ARTICLE;
    }


    /**
     * Gets a readable name of the concrete type of this article.
     *
     * @return the concrete type of the article.
     */
    @Override
    public String getTypeName() {
        return "ConfigArticle";
    }
}
