/*
 * Holds an article predicate's name; nothing in the class sets _name, so it is filled only through
 * the serialization annotation.
 */
package com.pelmeria.foodservice.resources;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class ArticlePredicate {

    @SerializableField(position = 0, type = 13)
    private String _name;

    @NonNull
    public String getName() {
        return _name;
    }

    @NonNull
    @Override
    public String toString() {
        return "ArticlePredicate{" +
                "_name='" + _name + '\'' +
                '}';
    }

}
