/*
 * Shows a department as a list screen, with the list itself built by a DepartmentListController
 * and placed inside a root layout. onCreate reads the intent through
 * DepartmentViewControllerExtrasExtractor, creates the list controller and registers this object
 * as observer of the department observable. Each onDepartmentUpdated swaps the held department,
 * passes it to the list controller and refreshes the title. onCreate must run before onCreateView,
 * onAppear and setActivatedId, since all three use the list controller it creates.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentListViewController extends ViewControllerBase implements DepartmentViewController, DepartmentObserver
{
	/**
	 * Created in onCreate and null before it; owns list building, view tracking and the activated
	 * id.
	 */
	private DepartmentListController _departmentListController;
	/**
	 * Last department delivered by the observer, null until the first update arrives.
	 */
	private Department _department;
	private TrackContext _trackContext;
	
//region methods (overridden)
//region DepartmentViewController
	@Override
	public TrackContext getTrackContext()
	{
		return _trackContext;
	}
//endregion

//region ModelListController
	@Nullable
	@Override
	public Object getFirstChild()
	{
		return DepartmentUtil.getFirstChild(_department);
	}

	@Nullable
	@Override
	public ResourceModel getPresentedModel()
	{
		return _department;
	}

	@Override
	public void setSelectedChild(@NonNull Object child)
	{
		// selectChild turns a Department or Article into its id and calls back setActivatedId on
		// this object, which forwards it to the list controller; other child types change nothing.
		ModelListControllerUtil.selectChild(child, this);
	}
//endregion

//region ViewControllerBase
	@Override
	public void onAppear()
	{
		_departmentListController.trackView();
		super.onAppear();
	}

	@Override
	public void onCreate()
	{
		DepartmentViewControllerExtrasExtractor intentExtrasExtractor = new DepartmentViewControllerExtrasExtractor(getIntent());
		_trackContext = intentExtrasExtractor.getTrackContext();
		_departmentListController = new DepartmentListController(getActivity(), intentExtrasExtractor.getListType(), this, intentExtrasExtractor.getActivatedId(), intentExtrasExtractor.getTrackCategory(), _trackContext);
		// The observable comes from the extractor, so it is either a department loaded by id or an
		// ad hoc one built from the intent's title and id arrays.
		intentExtrasExtractor.getDepartment().addObserver(this, true);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater)
	{
		// Inflated without a parent, hence the lint suppression; the layout's root must be a
		// TouchEventRelativeLayout or this cast throws.
		TouchEventRelativeLayout rootView = (TouchEventRelativeLayout)inflater.inflate(R.layout.department_rootview, null);

		ViewGroup contentView = (ViewGroup)rootView.findViewById(R.id.content);
		contentView.addView(_departmentListController.getView());

		return rootView;
	}

//endregion

//region DepartmentObserver
	@Override
	public void onDepartmentUpdated(Department department)
	{
		// A repeated update with the same instance returns early, so the list controller and title
		// are not reset for nothing.
		if (_department == department)
			return;

		// Unregisters from the department being replaced before the new one is stored.
		if (_department != null)
			_department.removeObserver(this);

		_department = department;
		_departmentListController.setDepartment(_department);
		// Runs after _department is assigned so the title reflects the new department.
		updateTitle();
	}

	@Override
	public void onDepartmentUnavailable(Ident32 departmentId, int state, int error)
	{

	}
//endregion
//endregion

//region methods
	@Override
	public void setActivatedId(Ident32 activatedId)
	{
		_departmentListController.setActivatedId(activatedId);
	}

	private void updateTitle()
	{
		// With no department yet the title is set to an empty string.
		if (_department != null)
			setTitle(_department.getName());
		else
			setTitle("");
	}
//endregion
}
