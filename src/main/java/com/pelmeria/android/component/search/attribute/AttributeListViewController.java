/*
 * Shows an AttributeListView for a given attribute search model and tracks a FilterSelection app
 * view, using the supplied context, each time it appears. The controller passes itself as the
 * view's event handler, so events from tapped attribute rows reach its own event handling.
 */
package com.pelmeria.android.component.search.attribute;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class AttributeListViewController extends ViewControllerBase {

	private final AttributeSearchModel _attributeSearchModel;

	private final TrackContext _trackContext;

	public AttributeListViewController(AttributeSearchModel attributeSearchModel, TrackContext trackContext) {
		this._attributeSearchModel = attributeSearchModel;
		this._trackContext = trackContext;
	}

	@Override
	public void onAppear() {
		super.onAppear();

		getApp().getTracker().trackAppView(DefaultTrackCategory.FilterSelection, _trackContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		return new AttributeListView(getContext(), _attributeSearchModel, this);
	}

}
