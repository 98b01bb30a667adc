package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

/**
 * Manages the {@link DepartmentListView} used by
 * {@link com.pelmeria.android.component.catalog.department.DepartmentViewController} implementations.
 */
public class DepartmentListController {

    private ActivityBase _activity;
    private DepartmentListView _listView;
    private Department _department;
    private int _listType;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private EventHandler _eventHandler;
    private Ident32 _activatedId;

    public DepartmentListController(ActivityBase activity,
                                    int listType,
                                    EventHandler eventHandler,
                                    TrackCategory trackCategory,
                                    TrackContext trackContext) {
        // Same as the full constructor with no activated item.
        this(activity, listType, eventHandler, null, trackCategory, trackContext);
    }

    /**
     * constructor
     * @param activity activity owning this controller
     * @param listType support list type
     * @param eventHandler handler for events fired from the list
     * @param activatedId id of the item that should be activated
     * @param trackCategory analytics trackcategory for this component
     * @param trackContext analytics track context for this component
     */
    public DepartmentListController(ActivityBase activity,
                                    int listType,
                                    EventHandler eventHandler,
                                    Ident32 activatedId,
                                    TrackCategory trackCategory,
                                    TrackContext trackContext) {
        _activity = activity;
        _listType = listType;
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _eventHandler = eventHandler;
        _activatedId = activatedId;
        // The list view is created here, so getView never returns null after construction.
        createListView();
    }

    /**
     * getter for {@link Department}
     */
    public Department getDepartment() {
        return _department;
    }

    /**
     * getter for the list type
     */
    public int getListType() {
        return _listType;
    }

    /**
     * getter for {@link DepartmentListView}
     */
    public DepartmentListView getView() {
        return _listView;
    }

    public void setActivatedId(Ident32 activedId) {
        _listView.setActivatedId(activedId);
    }

    /**
     * sets the department on the list view
     */
    public void setDepartment(Department department) {
        // The same department object is ignored, so the adapter is not reset.
        if (_department != department) {
            _department = department;
            setDepartmentOnListView();
        }
    }

    /**
     * track navigating to department screen
     */
    public void trackView() {
        if (_department != null) {
            if (_department.isAdHocDepartment()) {
                // Ad hoc departments are tracked by name in parentheses, others by department id.
                App.getInstance().getTracker().trackAppView(_trackCategory,
                        _trackContext, "(" + _department.getName() + ")");
            } else {
                App.getInstance().getTracker().trackAppViewForDepartment(_trackCategory,
                        _trackContext,
                        _department.getDepartmentId());
            }
        }
    }

    /**
     * creates the list view
     */
    @SuppressLint("InflateParams")
    protected void createListView() {
        _listView = (DepartmentListView)
                LayoutInflater.from(_activity).inflate(R.layout.department_listview, null)
                        .findViewById(R.id.list);

        _listView.init(_activity, _eventHandler, _listType, _activatedId, _trackCategory, _trackContext);
        // No department is set yet during construction, so this does nothing here.
        setDepartmentOnListView();
        _listView.setOnItemClickListener(new CatalogOnItemClickListener(_eventHandler, _trackContext));
    }

    /** calls {@link DepartmentListView#setDepartment(com.pelmeria.android.model.shop.department.Department.Observable)} with
     * the observable of {@link #_department} */
    private void setDepartmentOnListView() {
        // A null department leaves the list showing the previous one; it is never cleared.
        if (_listView != null && _department != null) {
            _listView.setDepartment(_department.getObservable());
        }
    }
}
