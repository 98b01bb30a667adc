/*
 * Shows the editing view for one filter attribute and reports each selection change to an optional
 * search model. The constructor fixes the tracking action once, so every change made in this
 * screen is tracked as the same kind of action. onCreateView builds a list view for values
 * attributes or a numeric view for numeric ones, and throws for any other type. It then registers
 * this controller as the attribute's selection listener, and onDestroy clears that listener again.
 * onSelectionChanged builds tracking information from the model's context and category and passes
 * it, with the attribute, to the model.
 */
package com.pelmeria.android.component.search.attribute;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSelectionChangedListener;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * The EditFilterViewController is used to display the edit view of a filter attribute.
 */
public class EditFilterViewController extends ViewControllerBase implements AttributeSelectionChangedListener {

    /**
     * When true, a numeric attribute is shown as a checkable list instead of a seek bar; the flag
     * is passed straight to NumericAttributeView.
     */
    private final boolean _forceListMode;
    private final Attribute _attribute;
    private final AttributeSearchModel _attributeSearchModel;
    private final TrackAction _trackAction;

    public EditFilterViewController(@NonNull Attribute attribute) {
        this(null, attribute);
    }

    public EditFilterViewController(@Nullable AttributeSearchModel attributeSearchModel, @NonNull Attribute attribute) {
        this(attributeSearchModel, attribute, false);
    }

    public EditFilterViewController(@Nullable AttributeSearchModel attributeSearchModel, @NonNull Attribute attribute, boolean forceListMode) {
        _attributeSearchModel = attributeSearchModel;
        _attribute = attribute;
        // Decided once: an attribute that already has selected values counts as a changed filter,
        // otherwise as an added one, even if the user later clears or adds values.
        _trackAction = attribute.hasSelectedValues() ? DefaultTrackAction.ChangeFilter : DefaultTrackAction.AddFilter;
        _forceListMode = forceListMode;

        setTitle(attribute.getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view;

        if (_attribute instanceof ValuesAttribute) {
            ValuesAttribute valuesAttribute = (ValuesAttribute) _attribute;
            view = new ValuesAttributeView(getContext(), valuesAttribute, true).getView();
        } else if (_attribute instanceof NumericAttribute) {
            NumericAttribute numericAttribute = (NumericAttribute) _attribute;
            view = new NumericAttributeView(getContext(), numericAttribute, _forceListMode).getView();
        } else {
            throw new RuntimeException("Unsupported attribute: " + _attribute);
        }

        // Registered only after the view is built; onDestroy sets it back to null so the attribute
        // stops calling this controller.
        _attribute.setSelectionChangedListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        _attribute.setSelectionChangedListener(null);
        super.onDestroy();
    }

    @Override
    public void onSelectionChanged(Attribute attribute) {
        // A controller made with the one-argument constructor has no model, so its selection
        // changes are reported nowhere.
        if (_attributeSearchModel != null) {
            TrackContext trackContext = _attributeSearchModel.getTrackContext();
            TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
            AttributeTrackingInformation trackInfo = new AttributeTrackingInformation(trackCategory, trackContext, _trackAction, attribute, false);
            _attributeSearchModel.didChangeAttribute(attribute, trackInfo);
        }
    }
}
