/*
 * Shows a department's name in a TextView, kept in step with one observed department at a time.
 * setDepartment unregisters from any earlier department, blanks the text and then registers this
 * controller. After that, onDepartmentUpdated writes the name and onDepartmentUnavailable blanks
 * it again.
 */
package com.pelmeria.android.component.catalog.tableviewcells.department;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class DepartmentNameController implements DepartmentObserver {

    private Context _context;

    private TextView _nameView;

    private Department.Observable _departmentObservable;

    public DepartmentNameController(Context context, TextView nameView) {
        // The view is required up front because every path ends in setName, which calls setText on
        // it.
        ValidationUtil.validateNotNull(nameView, "nameView");

        _context = context;
        _nameView = nameView;
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        String name = department.getName();
        setName(name);
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
        setName(null);
    }

    public void setDepartment(Department.Observable departmentObservable) {
        if (_departmentObservable != null) {
            _departmentObservable.removeObserver(this);
        }
        // Blanking before the new registration keeps the previous department's name from staying
        // on screen if the new department sends no update.
        reset();
        _departmentObservable = departmentObservable;
        departmentObservable.addObserver(this, true);
    }

    private void reset() {
        setName(null);
    }

    private void setName(String name) {
        _nameView.setText(name);
    }

}
