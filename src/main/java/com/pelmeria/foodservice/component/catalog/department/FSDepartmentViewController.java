/*
 * Screen controller that shows the contents of one department in a list and keeps the screen title
 * in step with that department. onCreate reads the department id and the tracking context and
 * category from the launching intent. onCreateView then builds the list, its adapter, cell factory
 * and click listeners, and loads the department when an id was given. setDepartment swaps the
 * observed department, registers this controller for its updates and hands the department to the
 * adapter. onAppear reports a department view to the tracker each time the screen appears.
 */
package com.pelmeria.foodservice.component.catalog.department;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.ArticleLongClickListener;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class FSDepartmentViewController extends ViewControllerBase
		implements DepartmentObserver, AdapterView.OnItemClickListener {
	
	public static final String EXTRA_DEPARTMENT_ID = "departmentId";
	public static final String EXTRA_TRACK_CONTEXT = "trackContext";
	public static final String EXTRA_TRACK_CATEGORY = "trackCategory";
	/**
	 * Set from the intent extras or from the last observable given to setDepartment; it stays null
	 * when neither supplied one, and then no view is tracked.
	 */
	private Ident32 _departmentId;
	private Department.Observable _departmentObservable;
	private DepartmentAdapter _adapter;
	protected TrackContext _trackContext;
	private TrackCategory _trackCategory;
	
	@Override
	@SuppressWarnings("ConstantConditions")
	public void onCreate() {
		
		Intent intent = getIntent();
		if (intent != null) {
			Bundle args = intent.getExtras();
			if (args != null) {
				// The extra is cast without a check, so when present it must be an Ident32.
				_departmentId = (Ident32) args.getSerializable(EXTRA_DEPARTMENT_ID);
			}
		}
		// Missing extras fall back to the Assortment context and the Department category. Both are
		// read later by the cell factory built in onCreateView, so they must be set here.
		_trackContext = IntentUtil.getSerializableExtra(intent, EXTRA_TRACK_CONTEXT, DefaultTrackContext.Assortment);
		_trackCategory = IntentUtil.getSerializableExtra(intent, EXTRA_TRACK_CATEGORY, DefaultTrackCategory.Department);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
		@SuppressLint("InflateParams")
		View root = inflater.inflate(R.layout.foodservice_department_rootview, null);
		
		ListView listView = (ListView) root.findViewById(R.id.list_view);
		CellFactory cellFactory = initCellViewFactory();
		_adapter = new DepartmentAdapter(getContext(), cellFactory);
		listView.setAdapter(_adapter);
		listView.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));
		ArticleLongClickListener longClickListener = Factory.instance.create(ArticleLongClickListener.class);
		longClickListener.init(getContext());
		listView.setOnItemLongClickListener(longClickListener);
		
		// Without an id the list starts without a department until setDepartment is called.
		if (_departmentId != null) {
			setDepartment(Department.load(_departmentId));
		}
		
		return root;
	}
	
	@Override
	public void onAppear() {
		// Tracking runs before the base class handles the appearance, and only when a department
		// id is known.
		trackDepartmentView();
		super.onAppear();
	}
	
	@Override
	public void onDepartmentUpdated(Department department) {
		setTitle(department.getName());
	}
	
	/**
	 * A department that cannot be loaded is ignored, so the title keeps whatever it showed before.
	 */
	@Override
	public void onDepartmentUnavailable(@SuppressWarnings("unused") Ident32 departmentId,
			@SuppressWarnings("unused") int state, @SuppressWarnings("unused") int error) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		new CatalogOnItemClickListener(this, _trackContext).onItemClick(adapterView, view, i, l);
	}
	
	// - interface:
	
	public void setDepartment(Department.Observable observable) {
		
		// The id is only replaced when the observable carries an Ident32, so a null observable or
		// a differently typed id keeps the previous id for tracking.
		if (observable != null && observable.getId() instanceof Ident32) {
			_departmentId = (Ident32) observable.getId();
		}
		// Unregister from the old department first, so its later updates no longer change this
		// screen's title.
		if (_departmentObservable != null) {
			_departmentObservable.removeObserver(this);
		}
		_departmentObservable = observable;
		if (observable != null) {
			observable.addObserver(this, true);
		}
		// _adapter is created in onCreateView, so this method must not be called before the view
		// exists; a null observable is passed on to the adapter as well.
		_adapter.setDepartment(observable);
	}
	
	// - internal:
	
	private CellFactory initCellViewFactory() {
		CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class);
		cellFactory.init(getActivity(), getNavigationController());
		cellFactory.setListType(4);
		cellFactory.setTrackInfo(_trackCategory, _trackContext);
		return cellFactory;
	}
	
	private void trackDepartmentView() {
		if (_departmentId != null) {
			getApp().getTracker().trackAppViewForDepartment(_trackCategory, _trackContext, _departmentId);
		}
	}
}
