/*
 * Callback run once a department controller has shown a loaded department.
 */
package com.pelmeria.foodservice.component.world.phone;

public interface OnDepartmentLoadedListener {
    void departmentLoaded();
}
