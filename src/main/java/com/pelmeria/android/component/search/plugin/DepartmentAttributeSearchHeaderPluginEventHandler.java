/*
 * Intercepts the start-filter and edit-filter events and sends every other event to the wrapped
 * handler unchanged. Starting a filter records an analytics view and shows the attribute list.
 * Editing a filter either opens the given attribute or expands the header into text search.
 * setHeaderView must be called before either intercepted event arrives, because both handlers use
 * the header view without a null check.
 */
package com.pelmeria.android.component.search.plugin;

import android.support.v7.widget.SearchView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.event.StartFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

class DepartmentAttributeSearchHeaderPluginEventHandler implements EventHandler {

	private DepartmentAttributeSearchHeaderView _headerView;
	private EventHandler _eventHandler;
	private TrackContext _trackContext;

	public DepartmentAttributeSearchHeaderPluginEventHandler(EventHandler eventHandler, TrackContext trackContext) {
		_eventHandler = eventHandler;
		_trackContext = trackContext;
	}

	@Override
	public boolean handleEvent(Event event) {
		// Both intercepted events return true and never reach _eventHandler.
		if (event instanceof StartFilterEvent) {
			return handleStartFilterEvent((StartFilterEvent) event);
		}
		else if (event instanceof EditFilterEvent) {
			return handleEditFilterEvent((EditFilterEvent) event);
		}
		return _eventHandler.handleEvent(event);
	}

	public void setHeaderView(DepartmentAttributeSearchHeaderView departmentAttributeSearchHeaderView) {
		_headerView = departmentAttributeSearchHeaderView;
	}

	private boolean handleEditFilterEvent(EditFilterEvent editFilterEvent) {
		Attribute attribute = editFilterEvent.getAttribute();

		// A non-null attribute opens that attribute's editor. Focus is then cleared from the
		// search field, so text input does not compete with the editor.
		if (attribute != null) {
			_headerView.editAttribute(attribute);
			_headerView.getSearchView().clearFocus();
		}
		else {
			// A null attribute means free-text search: the header expands, and setIconified(false)
			// opens the search field for input. This cast requires getSearchView to return a
			// support SearchView.
			_headerView.expand();
			((SearchView) _headerView.getSearchView()).setIconified(false);
		}

		return true;
	}

	private boolean handleStartFilterEvent(StartFilterEvent filterStartedEvent) {
		// The filter-selection view is tracked with the context given at construction, before the
		// list is shown.
		App.getInstance().getTracker().trackAppView(DefaultTrackCategory.FilterSelection, _trackContext);
		_headerView.showAttributeList();
		_headerView.getSearchView().clearFocus();
		return true;
	}
}
