/*
 * Wires a GridView to display departments and turns taps on them into open-department events. The
 * constructor builds a CatalogCellFactory from the view controller, with fixed layout, list and
 * tracking settings, and wraps it in a DepartmentAdapter set on the grid. The same view controller
 * also receives the events. setDepartment passes an observable department to the adapter for the
 * grid's contents. A tap on a Department item sends an OpenDepartmentEvent to the view controller.
 */
package com.pelmeria.android.component.world;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DepartmentAdapter;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class WorldDepartmentGridController
{
    private EventHandler _eventHandler;
    private DepartmentAdapter _adapter;

    public WorldDepartmentGridController(Context context, GridView gridView, ViewController viewController)
    {
        _eventHandler = viewController;
        CatalogCellFactory factory = Factory.instance.create(CatalogCellFactory.class, context);
        factory.init(context, viewController);
        factory.setLayoutType(1);
        factory.setListType(4);
        factory.setTrackInfo(DefaultTrackCategory.Department, DefaultTrackContext.Assortment);
        _adapter = new DepartmentAdapter(context, factory);
        gridView.setAdapter(_adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Object item = parent.getItemAtPosition(position);
                // instanceof is false for null, so only non-null Department items reach
                // onDepartmentClicked; taps on any other item type are ignored.
                if (item instanceof Department)
                {
                    onDepartmentClicked((Department) item);
                }
            }
        });
    }

    public void setDepartment(Department.Observable observableDepartment)
    {
        // The grid content comes from the adapter, so a new department only has to be handed to
        // the adapter.
        _adapter.setDepartment(observableDepartment);
    }

    private void onDepartmentClicked(Department department)
    {
        if (null != department)
        {
            OpenDepartmentEvent event = new OpenDepartmentEvent(department);
            // The event is tagged with the Assortment track context, the same context given to the
            // cell factory in the constructor.
            event.setTrackContext(DefaultTrackContext.Assortment);

            _eventHandler.handleEvent(event);
        }
        else
        {
            // For a null department, the method logs a warning and sends no event.
            Log.w("IFXShop", "DepartmentViewController.onItemClick(): department is null");
        }
    }
}
