/*
 * Grid of a department's items, shown through a DepartmentAdapter whose cells come from a
 * CatalogCellFactory set to layout type 1, the caller's list type and fixed Department/Assortment
 * tracking. init must run before setDepartment, which uses the adapter that init creates.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * {@link android.widget.GridView} used to display the items in a {@link com.pelmeria.android.model.shop.department.Department}
 */
public class DepartmentGridView extends GridView {

    /**
     * Null until init runs.
     */
    private DepartmentAdapter _adapter;
    private int _listType;

    public DepartmentGridView(final Context context) {
        this(context, null);
    }

    public DepartmentGridView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepartmentGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Initializes the cell factory and adapter of the grid. */
    public void init(ActivityBase activity, EventHandler eventHandler, int listType) {
        _listType = listType;
        CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, getContext());
        factory.init(activity, eventHandler);
        // Layout type 1 here, against 0 in DepartmentListView.
        factory.setLayoutType(1);
        factory.setListType(_listType);
        // Tracking is fixed here, whatever the caller uses.
        factory.setTrackInfo(DefaultTrackCategory.Department, DefaultTrackContext.Assortment);
        _adapter = new DepartmentAdapter(activity, factory);
        setAdapter(_adapter);
    }

    /** sets the grid to display the items in the specified department model. */
    public void setDepartment(Department.Observable model) {
        // Callers may pass null when no department is set.
        _adapter.setDepartment(model);
    }
}
