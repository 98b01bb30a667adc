/*
 * List of a department's items, shown through a DepartmentAdapter built in init from a
 * CatalogCellFactory with layout type 0 and the caller's list type and tracking. A
 * ListViewItemActivator created in init follows later setAdapter calls and marks the item with the
 * given id as active. On tablets the list uses single choice mode. init must run before
 * setDepartment or setActivatedId, which use objects that init creates.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.ListViewItemActivator;
import com.pelmeria.android.common.lists.OverScrollListView;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * {@link android.widget.ListView} used to display the list of items in a {@link com.pelmeria.android.model.shop.department.Department}
 */
public class DepartmentListView extends OverScrollListView {

    /**
     * Created in init; setDepartment always targets this adapter, even if setAdapter installs
     * another.
     */
    private DepartmentAdapter _originalAdapter;
    private ListViewItemActivator _listViewItemActivator;
    /**
     * Assortment until init or setTrackContext replaces it.
     */
    private TrackContext _trackContext = DefaultTrackContext.Assortment;

    public DepartmentListView(final Context context) {
        super(context);
    }

    public DepartmentListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DepartmentListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Null during the setAdapter call in init, because the activator is created after it.
        if (_listViewItemActivator != null) {
            _listViewItemActivator.setAdapter(adapter);
        }
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    /**
     * Initializes the list. Must be called at least once after this view is created.
     */
    public void init(ActivityBase activity, EventHandler eventHandler, int listType,
                     Ident32 activedId, TrackCategory trackCategory, TrackContext trackContext) {
        _trackContext = trackContext;
        CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, getContext());
        factory.init(activity, eventHandler);
        // Layout type 0 here, against 1 in DepartmentGridView.
        factory.setLayoutType(0);
        factory.setListType(listType);
        factory.setTrackInfo(trackCategory, _trackContext);
        _originalAdapter = new DepartmentAdapter(activity, factory);
        setAdapter(_originalAdapter);

        // tablets use single choice mode
        if (App.getInstance().isTablet()) {
            setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }

        // Constructed with this list after the adapter is set.
        _listViewItemActivator = new ListViewItemActivator(this);
        // A null id leaves no item active.
        if (activedId != null) {
            _listViewItemActivator.setActiveId(activedId.getId32());
        }
    }

    public void setActivatedId(Ident32 activedId) {
        // Null ids are ignored, so the current active item stays.
        if (activedId != null) {
            _listViewItemActivator.setActiveId(activedId.getId32());
        }
    }

    /** sets the list to display the items in the specified department model. */
    public void setDepartment(Department.Observable depObservable) {
        // send the department to the original adapter.
        _originalAdapter.setDepartment(depObservable);
    }

    /** Sets the {@link com.pelmeria.android.service.analytics.TrackContext} value */
    public void setTrackContext(TrackContext trackContext) {
        // Only this field changes; the cell factory keeps the context it received in init.
        _trackContext = trackContext;
    }
}
