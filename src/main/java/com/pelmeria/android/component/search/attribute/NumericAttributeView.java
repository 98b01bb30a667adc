package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.search.attribute.model.NumericAttribute;

/**
 * NumericAttributeView shows a NumericAttribute either as a seek bar or as a list of values.
 * The list can be forced by the caller.
 */
public class NumericAttributeView {

    private final View _view;

    /**
     * Constructor that lets the attribute decide between seek bar and list.
     * @param context The context to create the view.
     * @param attribute Value source with min/max and unit information.
     */
    public NumericAttributeView(Context context, NumericAttribute attribute) {
        this(context, attribute, false);
    }

    /**
     * @param context The context to create the view.
     * @param attribute Value source with min/max and unit information.
     * @param forceListMode If true, a simple checkable list is used to display values instead of a seekbar.
     */
    public NumericAttributeView(Context context, NumericAttribute attribute, boolean forceListMode) {
        // List mode wins when either the attribute prefers it or the caller forces it; the chosen
        // mode is stored on the attribute.
        if (attribute.doesPreferListMode() || forceListMode) {
            attribute.setListMode(true);
            _view = new ValuesAttributeView(context, attribute.getValuesAttribute(), true).getView();
        } else {
            attribute.setListMode(false);
            _view = new NumericAttributeSeekBarView(context, attribute).getView();
        }

    }

    public View getView() {
        return _view;
    }
}
