/*
 * A string value with a getter, a setter and one change listener set through setListener.
 */
package com.pelmeria.android.common.lists.items.edittext;

/**
 * The string an edit text item shows and writes back.
 */
public interface EditTextModel {

    String getValue();

    void setValue(String value);

    void setListener(EditTextChangedListener listener);
}
