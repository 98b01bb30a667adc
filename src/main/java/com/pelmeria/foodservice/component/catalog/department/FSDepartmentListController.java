/*
 * Department list controller that passes its constructor arguments straight to the base list
 * controller. Its only change is to list setup: once the base class has created the list view, the
 * list is switched to single-choice mode, so at most one department row is shown as checked.
 */
package com.pelmeria.foodservice.component.catalog.department;

import android.widget.ListView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.department.DepartmentListController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class FSDepartmentListController extends DepartmentListController {
	
	@SuppressWarnings("unused")
	public FSDepartmentListController(ActivityBase activity, int listType, EventHandler eventHandler,
			TrackCategory trackCategory, TrackContext trackContext) {
		super(activity, listType, eventHandler, trackCategory, trackContext);
	}
	
	public FSDepartmentListController(ActivityBase activity, int listType, EventHandler eventHandler,
	                                  Ident32 rootDepartmentId, TrackCategory trackCategory, TrackContext trackContext) {
		super(activity, listType, eventHandler, rootDepartmentId, trackCategory, trackContext);
	}
	
	@Override
	@SuppressWarnings("ConstantConditions")
	protected void createListView() {
		// This must run first, because getView() only returns the list after the base class has
		// created it.
		super.createListView();
		getView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
}
