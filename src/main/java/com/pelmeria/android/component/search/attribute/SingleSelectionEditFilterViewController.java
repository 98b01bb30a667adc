package com.pelmeria.android.component.search.attribute;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;

import java.util.List;

/**
 * The SingleSelectionEditFilterViewController is an edit filter view that allows only one selected value.
 */
public class SingleSelectionEditFilterViewController extends EditFilterViewController {

    private Attribute _attribute;
    private Value _originalValue;

    public SingleSelectionEditFilterViewController(@NonNull Attribute attribute) {
        this(null, attribute);
    }

    public SingleSelectionEditFilterViewController(@Nullable AttributeSearchModel attributeSearchModel, @NonNull Attribute attribute) {
        // Always forces list mode, so a NumericAttribute is edited through its ValuesAttribute and
        // single selection can be enforced.
        super(attributeSearchModel, attribute, true);

        _attribute = attribute;
        storeOriginalValue();
    }

    /**
     * SingleSelectionEditFilterViewController requires that only one Value of an attribute is selected.
     * A previously selected value is deselected when another value gets selected.
     */
    @Override
    public void onSelectionChanged(Attribute attribute) {
        // Stop listening for selection changes to prevent notification when selecting values later.
        _attribute.setSelectionChangedListener(null);

        // The listener is detached during this call so the selection changes made here do not call
        // back into this method.
        selectOnlyNewValue();

        _attribute.setSelectionChangedListener(this);

        super.onSelectionChanged(attribute);

        // Selecting one value finishes editing and navigates back immediately.
        getNavigationController().back();
    }

    /**
     * Stores the first selected value of this attribute for later reference.
     */
    private void storeOriginalValue() {
        ValuesAttribute valuesAttribute = getValuesAttribute();
        if (valuesAttribute != null) {
            List<Value> selectedValues = valuesAttribute.getSelectedValues();
            // Only the first selected value is remembered; further selections are ignored.
            if (selectedValues.size() >= 1) {
                _originalValue = selectedValues.get(0);
            }
        }
    }

    /**
     * Deselects the old value if another value previously was selected.
     */
    private void selectOnlyNewValue() {
        ValuesAttribute valuesAttribute = getValuesAttribute();

        if (valuesAttribute != null) {
            int valuesSelectedCount = valuesAttribute.getSelectedValues().size();

            // Reset selection to obtain only the new selection
            if (_originalValue != null) {
                // More than one selected means a new value was added, so the old one is dropped;
                // zero means the only value was deselected and is restored.
                if (valuesSelectedCount > 1) {
                    // Select new value, deselect previous selection.
                    valuesAttribute.getValue(_originalValue.getValueId()).setSelected(false, true);
                } else if (valuesSelectedCount == 0) {
                    // Original value was deselected, select it again.
                    valuesAttribute.getValue(_originalValue.getValueId()).setSelected(true, true);
                }
            }
            // The value now selected becomes the reference for the next change.
            storeOriginalValue();
        }
    }

    /**
     * Returns ValuesAttribute or null if this attribute does not contain a values attribute.
     */
    @Nullable
    private ValuesAttribute getValuesAttribute() {
        ValuesAttribute valuesAttribute;

        // Attribute can either be a ValuesAttribute or a NumericAttribute,
        // where the active view is displayed by a ValuesAttributeView.

        if (_attribute instanceof ValuesAttribute) {
            valuesAttribute = (ValuesAttribute) _attribute;
        } else if (_attribute instanceof NumericAttribute) {
            NumericAttribute numericAttribute = (NumericAttribute) _attribute;
            valuesAttribute = numericAttribute.getValuesAttribute();
        } else {
            valuesAttribute = null;
        }

        return valuesAttribute;
    }
}
