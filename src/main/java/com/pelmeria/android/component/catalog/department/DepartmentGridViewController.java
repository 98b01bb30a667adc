/*
 * Shows a department as a grid: onCreate reads the list type and tracking from the intent extras
 * and registers as observer of the department they name, and onCreateView builds a
 * DepartmentGridView once. Each new department instance is tracked for analytics and pushed to the
 * grid if it exists, and every update resets the title from the department name. Ad hoc
 * departments are tracked by title, others by department id.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class DepartmentGridViewController extends ViewControllerBase implements DepartmentObserver {

    private Department _department;
    private TrackContext _trackContext;
    private TrackCategory _trackCategory;
    private DepartmentGridView _gridView;
    private int _listType;

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads the extras and registers as department observer.
        updateView();
    }

    @SuppressLint("InflateParams") @Override
    public View onCreateView(LayoutInflater inflater) {
        // The grid is built only while the controller has no view yet.
        if (getView() == null) {
            ViewGroup root = (ViewGroup)
                    inflater.inflate(R.layout.department_rootview, null);
            createGridView(inflater, root);
        }
        return _gridView;
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
    }

    @Override
    public void onDepartmentUpdated(Department department) {
        // A new instance is tracked and pushed to the grid; the title below is set either way.
        if (_department != department) {
            _department = department;
            trackDepartmentView();
            setDepartmentOnGridView();
        }
        // Uses the argument, so a department must be non-null here.
        setTitle(department.getName());
    }

    @Override
    public void onAppear() {
        trackDepartmentView();
        super.onAppear();
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public int getListType() {
        return _listType;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    /** called from onCreate() */
    public void updateView() {
        // The extras supply the list type and tracking, which must be set before createGridView
        // uses them.
        DepartmentViewControllerExtrasExtractor extras = new DepartmentViewControllerExtrasExtractor(getIntent());
        _listType = extras.getListType();
        _trackContext = extras.getTrackContext();
        _trackCategory = extras.getTrackCategory();
        setDepartmentObservable(extras.getDepartment());
    }

    /** track navigating to department screen */
    protected void trackDepartmentView() {
        if (_department != null) {
            // Ad hoc departments are tracked by the title in parentheses, so a title Sale becomes
            // "(Sale)"; others are tracked by department id.
            if (_department.isAdHocDepartment()) {
                getApp().getTracker().trackAppView(_trackCategory,
                        _trackContext, "(" + getTitle() + ")");
            } else {
                getApp().getTracker().trackAppViewForDepartment(_trackCategory,
                        _trackContext,
                        _department.getDepartmentId());
            }
        }
    }

    /** Registers this view controller as observer of the given department */
    private void setDepartmentObservable(Department.Observable model) {
        // Compares observables so that registering the same model again is skipped; with no
        // department yet it always registers.
        if (_department == null || _department.getObservable() != model) {
            if (_department != null) {
                _department.removeObserver(this);
            }
            model.addObserver(this, true);
        }
    }

    /** Creates the grid view and adds it to the content view of the root */
    private void createGridView(LayoutInflater inflater, ViewGroup root) {
        _gridView = (DepartmentGridView) inflater.inflate(R.layout.department_gridview, root, false).findViewById(R.id.list);
        _gridView.init(getActivity(), this, _listType);
        _gridView.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));
        // Pushes a department that arrived before the grid existed.
        setDepartmentOnGridView();
        ((ViewGroup)root.findViewById(R.id.content)).addView(_gridView);
    }

    /** calls {@link DepartmentGridView#setDepartment(com.pelmeria.android.model.shop.department.Department.Observable) } with
     * the observable of {@link #_department} */
    private void setDepartmentOnGridView() {
        // Null before onCreateView; onDepartmentUpdated can call this earlier.
        if (_gridView != null) {
            if (_department != null) {
                _gridView.setDepartment(_department.getObservable());
            } else {
                _gridView.setDepartment(null);
            }
        }
    }
}
