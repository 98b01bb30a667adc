/*
 * A single method that returns the units as a list; the list order is the pattern order.
 */
package com.pelmeria.android.common.validation.string;

import java.util.List;

/**
 * Supplies the ordered units of an input pattern.
 */
public interface StringValidationUnitProvider {

    List<StringValidationUnit> getValidationUnits();
}
