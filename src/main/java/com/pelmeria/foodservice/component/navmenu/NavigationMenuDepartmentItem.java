/*
 * A navigation-menu row for one department. The constructor builds a department cell bound to the
 * loaded department and uses the cell's view as the row. A click sends an OpenDepartmentEvent with
 * the stored id to the event handler.
 */
package com.pelmeria.foodservice.component.navmenu;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.foodservice.component.catalog.tableviewcells.FSDepartmentCell;

public class NavigationMenuDepartmentItem extends ListItem {
	private FSDepartmentCell _cell;
	private EventHandler _eventHandler;
	private Ident32 _departmentId;

	public NavigationMenuDepartmentItem(Context context, EventHandler eventHandler, Ident32 departmentId) {
		super(context);
		_eventHandler = eventHandler;
		_departmentId = departmentId;

		_cell = new FSDepartmentCell(context);
		// The cell gets its model before its view is taken for the row.
		_cell.setCellModel(Department.load(departmentId));
		setView(_cell.getView());
	}

	@Override
	protected void onClick() {
		// A new event is built on each click from the id given at construction.
		OpenDepartmentEvent event = new OpenDepartmentEvent(_departmentId);
		_eventHandler.handleEvent(event);
	}

	public Ident32 getDepartmentId() {
		return _departmentId;
	}
}
