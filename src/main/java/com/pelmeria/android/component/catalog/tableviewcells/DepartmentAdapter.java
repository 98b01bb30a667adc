/*
 * Shows one department's children and articles. It observes the department and, on each update,
 * rebuilds the entity list from the child department ids and article ids, treating null arrays as
 * empty. When the department is reported unavailable, the list is replaced by an empty one.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.utils.common.ArrayUtil;

public class DepartmentAdapter extends CatalogCellAdapter implements DepartmentObserver {

    private Department.Observable _department;

    public DepartmentAdapter(Context context, CellFactory cellFactory) {
        super(context);

        setCellFactory(cellFactory);
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
        setData(new Ident32[0], new Ident32[0]);
    }

    @Override
    public void onDepartmentUpdated(Department source) {
        setData(ArrayUtil.emptyArrayIfNull(source.getChildrenIds()), ArrayUtil.emptyArrayIfNull(source.getArticleIds()));
    }

    /**
     * Removes this adapter from the previous department first, so only the newly set one drives
     * the rows.
     */
    public void setDepartment(Department.Observable department) {
        if (_department != null) {
            _department.removeObserver(this);
        }

        _department = department;
        _department.addObserver(this, true);
    }

}
