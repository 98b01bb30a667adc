/*
 * Builds the navigation-menu rows for one department: a section header with the department's name,
 * followed by one item for each child department. It observes the department and, on each update,
 * rebuilds the whole row list and then tells the delegate, which can read the rows again through
 * getItems.
 */
package com.pelmeria.foodservice.component.navmenu;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;

import java.util.ArrayList;
import java.util.List;

public class NavigationMenuDepartmentSection implements DepartmentObserver {
	private Context _context;
	private List<ListItem> _items;
	private Department _department;
	private Department.Observable _departmentObservable;
	private EventHandler _eventHandler;
	private NavigationMenuDepartmentSectionDelegate _sectionDelegate;

	public NavigationMenuDepartmentSection(Context context, NavigationMenuDepartmentSectionDelegate sectionDelegate, EventHandler eventHandler, Ident32 departmentId) {
		_context = context;
		_eventHandler = eventHandler;
		_sectionDelegate = sectionDelegate;
		_items = new ArrayList<>();
		_departmentObservable = Department.load(departmentId);
		_departmentObservable.addObserver(this, true);
	}

	@Override
	public void onDepartmentUpdated(Department department) {
		// Clearing first means repeated updates replace the rows instead of adding duplicates.
		_items.clear();
		_department = department;
		_items.add(new SectionListItem(_context, department.getName()));
		// A department with no children yields only the header row.
		for (Ident32 departmentId : _department.getChildrenIds()) {
			NavigationMenuDepartmentItem departmentItem = new NavigationMenuDepartmentItem(_context, _eventHandler, departmentId);
			_items.add(departmentItem);
		}
		// The delegate is called only after the list is fully rebuilt.
		_sectionDelegate.onDepartmentSectionUpdated();
	}

	/**
	 * Unavailability is ignored, so any rows from an earlier update remain.
	 */
	@Override
	public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {

	}

	public List<ListItem> getItems() {
		// Returns the live list, whose contents are replaced on every department update.
		return _items;
	}
}
