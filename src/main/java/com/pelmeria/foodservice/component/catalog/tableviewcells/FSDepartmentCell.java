/*
 * List cell for one department: a row with a name and a caret, filled from the department it
 * observes. Binding a new model moves the observer registration from the previous department to
 * the new one, so a reused cell only reacts to the department it currently shows.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.foodservice.lib.R;

public class FSDepartmentCell
		implements
		Cell,
		DepartmentObserver {
	
	private Context _context;
	private Department.Observable _cellModel;
	
	private View _view;
	private TextView _nameView;
	private View _caret;
	
	public FSDepartmentCell(Context context) {
		_context = context;
		
		@SuppressLint("InflateParams") View view = LayoutInflater.from(_context).inflate(R.layout.list_item_department, null);
		_nameView = (TextView) view.findViewById(R.id.text);
		_caret = view.findViewById(R.id.caret);
		_view = view;
	}
	
	// - Cell:
	
	@Override
	public View getView() {
		return _view;
	}
	
	@Override
	public void setCellModel(Object model) {
		
		// Without this, a recycled cell would keep receiving updates for its old department and
		// overwrite the new name.
		if (_cellModel != null) {
			_cellModel.removeObserver(this);
		}
		// Blank the row so that nothing from the previous department shows until the new one
		// reports.
		reset();
		if (model instanceof Department) {
			_cellModel = ((Department) model).getObservable();
		} else if (model instanceof Department.Observable) {
			_cellModel = (Department.Observable) model;
		}
		_cellModel.addObserver(this, true);
	}
	
	// - DepartmentObserver:
	
	@Override
	public void onDepartmentUpdated(Department department) {
		
		_nameView.setText(department.getName());
		// The caret is visible only for departments with children: 3 children show it, 0 hide it.
		_caret.setVisibility(department.getChildrenCount() > 0 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onDepartmentUnavailable(@SuppressWarnings("unused") Ident32 departmentId,
	                                    @SuppressWarnings("unused") int state,
	                                    @SuppressWarnings("unused") int error) {
	}
	
	// - internal:
	
	private void reset() {
		_nameView.setText(null);
		_caret.setVisibility(View.GONE);
	}
}
