/*
 * Holds four values read by the serializer in position order: attribute id, attribute value, name
 * and a nested fields object. The getters return them unchanged, and toString prints all four,
 * with the fields object in its own format.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Article group whose articles are found by an attribute search for one attribute value.
 */
public class SearchArticleGroup implements ArticleGroup {

    @SerializableField(position = 0, type = 6)
    private int _attributeId;

    @SerializableField(position = 1, type = 6)
    private int _attributeValue;

    @SerializableField(position = 2, type = 13)
    private String _name;

    /**
     * Nested object at position 3; a product may use a subclass of ArticleGroupFields, and that
     * object's toString produces the bracketed part of this class's toString output.
     */
    @SerializableField(position = 3, type = 22)
    private ArticleGroupFields _fields;


    @Override
    public ArticleGroupFields getFields() {
        return _fields;
    }


    @Override
    public String getName() {
        return _name;
    }


    public int getAttributeId() {
        return _attributeId;
    }


    public int getAttributeValue() {
        return _attributeValue;
    }


    @Override
    public String toString() {
        return "SearchArticleGroup [name=" + _name + ", attributeId=" + _attributeId + ", attributeValue="
                + _attributeValue + ", fields=" + _fields + "]";
    }
}
