/*
 * Shows the value of getNameHyphened for one observed department in a TextView, with the same flow
 * as DepartmentNameController. setDepartment unregisters from any earlier department, blanks the
 * text and then registers this controller. onDepartmentUpdated writes the value and
 * onDepartmentUnavailable blanks it.
 */
package com.pelmeria.android.component.catalog.tableviewcells.department;

import android.content.Context;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ValidationUtil;

public class DepartmentNameHyphenedController implements DepartmentObserver {

    private Context _context;

    private TextView _nameView;

    private Department.Observable _departmentObservable;

    public DepartmentNameHyphenedController(Context context, TextView nameView) {
        ValidationUtil.validateNotNull(nameView, "nameView");

        _context = context;
        _nameView = nameView;
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // Reads getNameHyphened rather than getName; everything else matches
        // DepartmentNameController.
        String name = department.getNameHyphened();
        setName(name);
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
        setName(null);
    }

    public void setDepartment(Department.Observable departmentObservable) {
        // Only the earlier observable is unregistered before the new one is added, so this
        // controller listens to at most one department at a time.
        if (_departmentObservable != null) {
            _departmentObservable.removeObserver(this);
        }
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
