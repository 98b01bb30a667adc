/*
 * Connects one attribute's selection changes to an attribute search model for the length of an
 * editing session. start forces attribute search on the model and registers the session as the
 * attribute's selection listener. Each selection change is then forwarded to the model together
 * with tracking data. end detaches the listener and turns forced attribute search off again, so it
 * is meant to follow start.
 */
package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSelectionChangedListener;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class AttributeEditingSession implements AttributeSelectionChangedListener {

	private Attribute _attribute;

	private TrackAction _trackAction;

	private AttributeSearchModel _attributeSearchModel;

	public AttributeEditingSession(Attribute attribute, AttributeSearchModel forAttributeSearchModel) {
		this._attribute = attribute;
		// The action is fixed once, at construction: an attribute that already has selected values
		// is tracked as a filter change, otherwise as a new filter, for every change in this
		// session.
		this._trackAction = attribute.hasSelectedValues() ? DefaultTrackAction.ChangeFilter
				: DefaultTrackAction.AddFilter;
		this._attributeSearchModel = forAttributeSearchModel;
	}

	@Override
	public void onSelectionChanged(Attribute changedAttribute) {
		TrackContext trackContext = _attributeSearchModel.getTrackContext();
		TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
		AttributeTrackingInformation trackingInfo = new AttributeTrackingInformation(trackCategory, trackContext,
				_trackAction, changedAttribute, false);
		_attributeSearchModel.didChangeAttribute(changedAttribute, trackingInfo);
	}

	public void end() {
		_attribute.setSelectionChangedListener(null);
		_attributeSearchModel.setForceAttributeSearch(false);
	}

	public void start() {
		_attributeSearchModel.setForceAttributeSearch(true);
		_attribute.setSelectionChangedListener(this);
	}

}
