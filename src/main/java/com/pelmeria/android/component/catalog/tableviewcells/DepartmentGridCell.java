/*
 * Grid-layout counterpart of the department row. createView inflates the grid department layout
 * and wires a hyphenating name controller and a grid icon controller. setCellModel passes the
 * department's observable to both. View creation sits in a protected method so subclasses can
 * build a different view.
 */
package com.pelmeria.android.component.catalog.tableviewcells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.department.DepartmentNameHyphenedController;
import com.pelmeria.android.component.catalog.tableviewcells.icon.DepartmentIconController;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.ifxshop.R;

public class DepartmentGridCell implements Cell {

    protected static final boolean LOG_DEBUG = false;

    private Context _context;
    private EventHandler _eventHandler;
    protected View _view;
    private DepartmentNameHyphenedController _departmentNameController;
    private DepartmentIconController _departmentIconController;
    /**
     * Reference of the last bound department; null until the first bind.
     */
    protected Department _model;

    /**
     * Builds no view and no controllers. A subclass using this constructor must call createView
     * before getView or setCellModel, since setCellModel relies on both controllers.
     */
    public DepartmentGridCell() {
    }

    public DepartmentGridCell(Context context, EventHandler eventHandler, CellConfiguration cellConfiguration) {
        _context = context;
        _eventHandler = eventHandler;

        createView(context);
    }

    protected void createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_department_type_grid, null);

        ImageView iconView = (ImageView)view.findViewById(R.id.icon);
        TextView textView = (TextView)view.findViewById(R.id.text);

        _departmentNameController = new DepartmentNameHyphenedController(context, textView);
        // 1: grid layout
        _departmentIconController = new DepartmentIconController(context, iconView, 1);

        setView(view);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setCellModel(Object model) {
        // Rebinding is skipped when the same department object is set again; a non-Department
        // model fails the cast.
        if (model == _model)
            return;

        _model = (Department)model;

        Department.Observable department = _model.getObservable();
        _departmentIconController.setDepartment(department);
        _departmentNameController.setDepartment(department);
    }

    public void setView(View value) {
        _view = value;
    }
}
