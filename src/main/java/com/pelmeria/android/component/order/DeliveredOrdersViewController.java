/*
 * Orders tab screen that filters out pending and partially delivered orders. The order manager
 * pushes the full order list through onOrdersUpdated, which keeps the remaining orders, sorts them
 * with the OrderComparator and rebuilds the adapter's rows. Each row comes from the row factory in
 * ALL_DATE mode, with a placeholder row when none are left. Row clicks are forwarded to the row's
 * own click handling.
 */
package com.pelmeria.android.component.order;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderComparator;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tab screen listing the orders that are no longer pending (delivered or cancelled), newest first.
 */
public class DeliveredOrdersViewController extends ViewControllerBase implements OrderManager.Observer, AdapterView.OnItemClickListener {

    /**
     * Holds the rows built in onOrdersUpdated; onItemClick reads them by index.
     */
    private ListItemAdapter _adapter;
    private OrderListItemFactory _listItemFactory;
    /**
     * Set in onCreateView; null until then, which onDestroy checks.
     */
    private OrderManager _orderManager;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        ListView listView = (ListView) inflater.inflate(R.layout.list_view, null);
        listView.setOnItemClickListener(this);

        // Created and given its context before the observer is registered, since a callback uses
        // it right away.
        _listItemFactory = Factory.instance.create(OrderListItemFactory.class, getContext());
        _listItemFactory.init(getContext(), getNavigationController());

        _adapter = new ListItemAdapter(getContext());
        listView.setAdapter(_adapter);

        // Registered last, since a loaded list calls back at once.
        _orderManager = getApp().getCurrentUser().getOrderManager();
        _orderManager.addObserver(this, true);
        return listView;
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        // Reloads as the pending list does, when the screen becomes visible anew.
        if ((transition == ViewControllerTransition.SWITCHING_TAB) ||
            (transition == ViewControllerTransition.ACTIVITY_START) ||
            (transition == ViewControllerTransition.ADDING)) {
            // Only for these transitions, not when coming back from a pushed screen.
            _orderManager.reload(2);
        }
        super.onAppear(transition);
    }

    @Override
    public void onDestroy() {
        // The view may never have been created, so the manager may not be known yet.
        if (_orderManager != null) {
            _orderManager.removeObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.delivered);
    }

    @Override
    public void onOrdersUpdated(List<Order> list) {
        // Builds a new list and leaves the manager's list as it is.
        List<Order> orders = new ArrayList<>();
        for (Order order : list) {
            OrderState orderState = order.getOrderState();
            // Keeps every state except pending and partially delivered, so these orders never also
            // show here.
            if (orderState != OrderState.PENDING && orderState != OrderState.PARTIALLY_DELIVERED) {
                orders.add(order);
            }
        }
        Collections.sort(orders, Factory.instance.create(OrderComparator.class, getContext()));

        List<ListItem> listItems = new ArrayList<>();
        if (orders.isEmpty()) {
            // With no remaining orders the list shows a single "no existing orders" row.
            _listItemFactory.addEmptyListItem(listItems, R.string.no_existing_orders);
        }
        for (Order order : orders) {
            _listItemFactory.addOrderItem(listItems, order, OrderMode.ALL_DATE);
        }
        _adapter.setListItems(listItems);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row handles its own click; order rows push the order detail.
        _adapter.getItem(position).performClick();
    }
}
