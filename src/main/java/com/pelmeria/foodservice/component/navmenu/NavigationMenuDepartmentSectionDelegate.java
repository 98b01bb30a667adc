package com.pelmeria.foodservice.component.navmenu;

/**
 * Called after a department section has rebuilt its list of rows.
 */
public interface NavigationMenuDepartmentSectionDelegate {
	void onDepartmentSectionUpdated();
}
