/*
 * Search criterion that carries a set of keys as AttributeValues instead of naming an attribute;
 * it uses the protected no-argument SearchCriterion constructor, so getAttributeId returns 0.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

public class KeysInCriterion extends SearchCriterion {

    private final AttributeValues _keys;

    public KeysInCriterion(AttributeValues keys) {
        super();
        _keys = keys;
    }

    @Override
    public int getType() {
        return TYPE_KEYS_IN;
    }

    public AttributeValues getKeys() {
        return _keys;
    }

    @Override
    public String toString() {
        return "KeysInCriterion [keys=" + _keys + "]";
    }

}
