/*
 * List-layout row for a department. It inflates the department row layout and hands its icon and
 * text views to an icon controller and a name controller. Binding a model passes the department's
 * observable to both controllers.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

public class DepartmentCell implements Cell {

    protected static final boolean LOG_DEBUG = false;

    private Context _context;
    private EventHandler _eventHandler;
    protected View _view;
    private DepartmentNameController _departmentNameController;
    private DepartmentIconController _departmentIconController;
    /**
     * Last bound model, compared by reference in setCellModel; null until the first bind.
     */
    protected Department _model;

    public DepartmentCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration) {
        _context = context;
        _eventHandler = eventHandler;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_department, null);

        ImageView iconView = (ImageView)view.findViewById(R.id.icon);
        TextView textView = (TextView)view.findViewById(R.id.text);

        _departmentNameController = new DepartmentNameController(context, textView);
        // 0: list layout
        _departmentIconController = new DepartmentIconController(context, iconView, 0);

        setView(view);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // The identity check skips rebinding when a reused cell gets the same department again;
        // any non-Department model fails at the cast below.
        if (model == _model)
            return;

        _model = (Department)model;

        Department.Observable department = _model.getObservable();
        _departmentIconController.setDepartment(department);
        _departmentNameController.setDepartment(department);
    }

    /**
     * Public so the displayed view can be replaced; getView returns whatever was set last.
     */
    public void setView(View value) {
        _view = value;
    }
}
