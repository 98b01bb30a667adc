/*
 * The simplest AttributeMeta variant, told apart from the others only by the type constant
 * TYPE_STANDARD.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

/**
 * Attribute with no enum values and no numeric scale; only the common fields.
 */
public class StandardAttributeMeta extends AttributeMeta {

    @Override
    public int getType() {
        return TYPE_STANDARD;
    }

}
