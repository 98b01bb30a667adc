/*
 * Holds one boolean, changed through setValue or toggle, and one listener that is told of changes.
 */
package com.pelmeria.android.common.lists.items.checkbox;

/**
 * The boolean behind a check box row.
 */
public interface CheckBoxModel {

    boolean getValue();

    void setListener(CheckBoxChangedListener listener);

    void setValue(boolean value);

    void toggle();
}
