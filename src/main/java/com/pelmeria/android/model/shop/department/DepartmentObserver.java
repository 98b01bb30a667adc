package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Callbacks for one department load; state and error come from the failed load.
 */
public interface DepartmentObserver {
    void onDepartmentUnavailable(Ident32 departmentId, int state, int error);
    void onDepartmentUpdated(Department department);
}
