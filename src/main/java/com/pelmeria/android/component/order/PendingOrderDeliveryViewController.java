/*
 * Builds the pending-orders screen: a status indicator frame wrapping a list view whose items come
 * from a PendingOrderDeliveryAdapter. onCreateView creates a model filtered to pending and
 * partially delivered orders, plus the adapter that observes it. onAppear asks the model to
 * reload, after which the adapter rebuilds the list. Item clicks are forwarded to the clicked list
 * item.
 */
package com.pelmeria.android.component.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.statusindicator.StatusIndicator;
import com.pelmeria.android.common.statusindicator.StatusIndicatorView;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.order.orderdetail.edit.OrderDetailListItemFactory;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrdersWithDetailModel;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class PendingOrderDeliveryViewController extends ViewControllerBase implements AdapterView.OnItemClickListener {

    /** Logging flag. */
    static private final boolean LOG_DEBUG = false;

    /** Adapter to provide list items. */
    private PendingOrderDeliveryAdapter _adapter;
    /** List view. */
    private ListView _listView;

    /** Provides orders. */
    private OrdersWithDetailModel _ordersModel;

    @SuppressLint("InflateParams")
    @Override public View onCreateView(LayoutInflater inflater) {

        // Load status indicator view from resources.
        StatusIndicatorView statusIndicatorView = (StatusIndicatorView) inflater.inflate(R.layout.status_indicator_frame, null);
        // The indicator drives the frame's loading state; the adapter receives it and switches it
        // from loading to loaded.
        StatusIndicator statusIndicator = new StatusIndicator(getContext(), statusIndicatorView);

        // Add the list view to the status indicator frame.
        statusIndicatorView.addView(_listView = (ListView) inflater.inflate(R.layout.list_view, null));

        // Factory for catalog cells, we just use this one...
        CatalogCellFactory catalogCellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
        // The cell factory is initialised with this controller and tagged for pending-order
        // analytics before the list item factory receives it.
        catalogCellFactory.init(getActivity(),this);
        catalogCellFactory.setListType(16);
        catalogCellFactory.setTrackInfo(DefaultTrackCategory.PendingOrders, DefaultTrackContext.Order);

        _listView.setOnItemClickListener(this);

        // Create the list item factory.
        OrderDetailListItemFactory listItemFactory = Factory.instance.create(OrderDetailListItemFactory.class, getContext());
        listItemFactory.init(getContext(), catalogCellFactory, getNavigationController());

        // Create the model of pending and partially delivered orders.
        _ordersModel = new OrdersWithDetailModel(new Filter<Order>() {
            @Override
            public boolean matches(Order order) {
                // Only orders in these two states reach the model, and the adapter further drops
                // deliveries that are cancelled or delivered.
                OrderState orderState = order.getOrderState();
                return orderState == OrderState.PENDING ||
                        orderState == OrderState.PARTIALLY_DELIVERED;
            }
        });
        // Creating the adapter registers it with the model and sets the indicator to loading, so
        // the model has to exist first.
        _adapter = new PendingOrderDeliveryAdapter(listItemFactory, _ordersModel, statusIndicator);
        _listView.setAdapter(_adapter);

        // The frame, with the list view inside it, is returned as this controller's root view.
        return statusIndicatorView;
    }

    @Override public void onAppear(ViewControllerTransition transition) {

        // A reload runs only when the screen is entered by switching tab, starting the activity or
        // being added; other transitions keep the current data.
        if ((transition == ViewControllerTransition.SWITCHING_TAB) ||
            (transition == ViewControllerTransition.ACTIVITY_START) ||
            (transition == ViewControllerTransition.ADDING)) {

            // Load orders, make sure that these are up to date.
            _ordersModel.reload(2);
        }

        super.onAppear(transition);
    }

    @Override public String getTitle() {
        return getContext().getString(R.string.track_and_trace_pending);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Forward the click to the list item.
        Object item = _adapter.getItem(position);
        // The click is passed to the item itself, which decides what a click does; positions
        // holding anything other than a ListItem are ignored.
        if (item instanceof ListItem) {
            ListItem listItem = (ListItem) item;
            listItem.performClick();
        }
    }
}
