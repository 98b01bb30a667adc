package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Callbacks for one department load; statusCode and statusSubcode come from the failed load.
 */
public interface DepartmentObserver {
    void onDepartmentUnavailable(Ident32 departmentId, int statusCode, int statusSubcode);
    void onDepartmentUpdated(Department department);
}
