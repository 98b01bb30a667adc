/*
 * Joins the filtered order list with one detail model per order and publishes only orders whose
 * detail has loaded. It registers with the current user's order manager on construction; each
 * order update is filtered, detail loads are started for filtered orders with no cached detail,
 * and observers are notified. Details arrive through onListUpdated, which caches them by list id
 * and notifies again. Notifications go through an Observable that calls back into notifyObserver,
 * which builds the OrderWithDetail list under this object's lock and calls the observer outside
 * it.
 */
package com.pelmeria.android.model.user.order;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.filter.Filters;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.util.IdUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersWithDetailModel implements OrderManager.Observer, ListObserver,
        Observable.Notifier<OrdersWithDetailModel.Observer> {
    private static final boolean LOG_DEBUG = false;
    private Filter<Order> _filter;
    private List<Order> _orders;
    /**
     * The last unfiltered list, kept so setFilter can re-filter without waiting for a new update.
     */
    private List<Order> _allOrders;
    private Observable<Observer> _observable;
    /**
     * Entries are never removed, so a detail stays cached after its order leaves the filter and is
     * not loaded again when the order matches later.
     */
    private Map<Ident, OrderDetail> _orderDetails;

    public interface Observer {
        void onOrdersWithDetailUpdated(List<OrderWithDetail> list);
    }

    public OrdersWithDetailModel(Filter<Order> filter) {
        this._filter = filter;
        App app = App.getInstance();
        this._observable = new Observable(this);
        this._orderDetails = new HashMap();
        // With sync requested, onOrdersUpdated may run inside this constructor, before any
        // observer is registered; a later addObserver with sync then delivers the result.
        app.getCurrentUser().getOrderManager().addObserver(this, true);
    }

    public void addObserver(Observer observer, boolean sync) {
        this._observable.addObserver(observer);
        if (sync && this._orders != null) {
            this._observable.notifyObserver(observer, 0);
        }
    }

    public void removeObserver(Observer observer) {
        this._observable.removeObserver(observer);
    }

    public void notifyObserver(Observer observer, int flags, Object userData) {
        List<OrderWithDetail> list = new ArrayList<>();
        synchronized (this) {
            // Until onOrdersUpdated has run there is nothing to publish.
            if (this._orders == null) {
                return;
            }
            for (Order order : this._orders) {
                Ident orderId = order.getId();
                OrderDetail orderDetail = this._orderDetails.get(orderId);
                // Orders whose detail has not arrived are left out, so with 3 filtered orders and
                // 2 details loaded the published list has 2 entries.
                if (orderDetail != null) {
                    list.add(new OrderWithDetail(order, orderDetail));
                }
            }
        }
        // Called outside the lock, so observer code runs without holding this model's lock.
        observer.onOrdersWithDetailUpdated(list);
    }

    public void onOrdersUpdated(List<Order> orders) {
        List<Ident> query = new ArrayList();
        synchronized (this) {
            this._allOrders = orders;
            this._orders = Filters.filter(orders, this._filter);
            for (Order order : this._orders) {
                Ident orderId = order.getId();
                // A load still in flight has no entry yet, so an update arriving before it
                // finishes starts another load for the same id.
                if (!this._orderDetails.containsKey(orderId)) {
                    query.add(orderId);
                }
            }
        }
        // Loads start after the lock is released; an already loaded detail may call onListUpdated
        // during this loop, which takes the lock itself.
        for (Ident orderId2 : query) {
            OrderDetail.load(orderId2, this);
        }
        // Published even while details are pending, so observers see the orders whose details are
        // already cached.
        this._observable.postNotifyObservers(0);
    }

    public void onListUpdated(PositionList positionList) {
        synchronized (this) {
            // The cast holds because this model registers as a list observer only through
            // OrderDetail.load.
            this._orderDetails.put(positionList.getListId(), (OrderDetail) positionList);
        }
        this._observable.postNotifyObservers(0);
    }

    public void onListUnavailable(byte[] listId, int state, int error) {
        // The failure is only logged; the order stays out of the published list and, with no cache
        // entry, its detail is requested again on the next order update.
        Log.w("IFXShop", "Could not load order detail with id: " + IdUtil.byteArrayToBase64(listId) + ": " + error);
    }

    public void reload(int flags) {
        App.getInstance().getCurrentUser().getOrderManager().reload(flags);
        List<OrderDetail> detailList;
        synchronized (this) {
            // The details are copied under the lock and reloaded outside it.
            detailList = new ArrayList(this._orderDetails.values());
        }
        for (OrderDetail detail : detailList) {
            detail.reload(flags);
        }
    }

    public void setFilter(Filter<Order> filter) {
        // The new filter is applied to the last received orders, which are then republished.
        this._filter = filter;
        List<Order> orders = this._allOrders;
        if (orders != null) {
            // Going through onOrdersUpdated also starts detail loads for orders that match only
            // under the new filter.
            onOrdersUpdated(orders);
        } else {
            // notifyObserver returns early while no orders have arrived, so this publishes nothing
            // until they do.
            this._observable.postNotifyObservers(0);
        }
    }
}
