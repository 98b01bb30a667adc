/*
 * Maps values to labels and back: getStrings lists every label, and getValue finds the value for a
 * label.
 */
package com.pelmeria.android.common.lists.items.spinner;

import java.util.List;

/**
 * The values a spinner offers and the labels shown for them.
 */
public interface SpinnerValuesModel {

    String getString(Object value);

    List<String> getStrings();

    Object getValue(String label);
}
