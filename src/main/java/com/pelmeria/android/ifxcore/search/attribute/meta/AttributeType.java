/*
 * Derives an attribute's value kind purely from where its numeric id falls.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

public class AttributeType {

    public static final int TYPE_INT_LIST = 0;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_INT_RANGE = 2;
    public static final int TYPE_INT = 3;

    /**
     * The ranges are contiguous from 0 to 65000: for example 3000 gives TYPE_INT_RANGE and 1023
     * gives TYPE_INT_LIST, while a negative id or one above 65000 gives -1.
     */
    public static final int getType(int attributeId) {
        int attributeTypeInt;
        if (attributeId >= 4096 && attributeId <= 65000) {
            attributeTypeInt = TYPE_INT;
        } else if (attributeId >= 2048 && attributeId <= 4095) {
            attributeTypeInt = TYPE_INT_RANGE;
        } else if (attributeId >= 1024 && attributeId <= 2047) {
            attributeTypeInt = TYPE_STRING;
        } else if (attributeId >= 0 && attributeId <= 1023) {
            attributeTypeInt = TYPE_INT_LIST;
        } else {
            attributeTypeInt = -1;
        }
        return attributeTypeInt;
    }
}
