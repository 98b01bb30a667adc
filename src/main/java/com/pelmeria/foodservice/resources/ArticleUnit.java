/*
 * Describes an article unit as a name, a conversion factor and a fields object. Each is set either
 * by the three-argument constructor or through the serialization annotations, and each is read
 * back by a getter.
 */
package com.pelmeria.foodservice.resources;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class ArticleUnit {

    @SerializableField(position = 0, type = 13)
    private String _name;

    /**
     * Stored as a double, while the constructor takes a float and the getter returns one. For
     * example, 0.1f widens here to 0.10000000149011612 and narrows back to exactly 0.1f.
     */
    @SerializableField(position = 1, type = 12)
    private double _conversionFactor;

    public float getConversionFactor() {
        return (float) _conversionFactor;
    }

    @SerializableField(position = 2, type = 22)
    private ArticleUnitFields _fields;

    public ArticleUnit() {
    }

    public ArticleUnit(final String name, final float conversionFactor, final ArticleUnitFields fields) {
        _name = name;
        _conversionFactor = conversionFactor;
        _fields = fields;
    }

    @NonNull
    public ArticleUnitFields getFields() {
        return _fields;
    }

    @NonNull
    public String getName() {
        return _name;
    }

    @NonNull
    @Override
    public String toString() {
        return "ArticleUnit{" +
                "_name='" + _name + '\'' +
                ", _conversionFactor=" + _conversionFactor +
                ", _fields=" + _fields +
                '}';
    }
}
