/*
 * Holds the list of order models from the resource model manager and relays its updates to
 * Observer listeners. It registers on the model list when constructed, and each onModelListUpdated
 * pushes the current order list to every observer. Observers are kept as keys of a WeakHashMap, so
 * they are held weakly and drop out once garbage collected. After destroy every field is null;
 * getOrders then returns an empty list, and addObserver, removeObserver, deleteAll and reload do
 * nothing.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class OrderManager implements ResourceModelList.Observer {
    private App _app;
    private ResourceModelList<Order> _modelList;
    /**
     * Only the keys matter; the map serves as a weak set of observers and every value is null.
     */
    private WeakHashMap<Observer, Object> _observers;

    public interface Observer {
        void onOrdersUpdated(List<Order> list);
    }

    public OrderManager(App app) {
        this._app = app;
        this._observers = new WeakHashMap();
        this._modelList = (ResourceModelList)app.getResourceModelManager().getAllModels(ResourceId.ORDER);
        this._modelList.addObserver(this);
    }

    public void onModelListUpdated(ResourceModelList<?> resourceModelList) {
        notifyObservers();
    }

    /**
     * Synchronized with addObserver, removeObserver and notifyObservers, so none of them sees the
     * observer map half torn down.
     */
    public synchronized void destroy() {
        this._observers.clear();
        this._observers = null;
        this._modelList.removeObserver(this);
        this._modelList = null;
        this._app = null;
    }

    public synchronized void addObserver(Observer observer, boolean sync) {
        if (this._observers != null) {
            this._observers.put(observer, null);
        }
        // The immediate callback happens only when sync is requested and the list is already
        // loaded; otherwise the first delivery comes from onModelListUpdated.
        if ((this._modelList != null && sync && this._modelList.isLoaded())) {
            observer.onOrdersUpdated(getOrders());
        }
    }

    public void deleteAll() {
        ResourceModelList<Order> modelList = this._modelList;
        if (modelList != null) {
            modelList.deleteAll();
        }
    }

    public EntityList<Order> getEntityList() {
        // Wraps whatever list is current; after destroy that is null.
        return new ResourceModelListEntityList(this._modelList);
    }

    /**
     * A linear scan over the orders. An order the list does not hold yet (it loads asynchronously,
     * e.g. when a link opens an order first) is read from storage. It returns null if no order has
     * this id.
     */
    public Order getOrder(Ident orderId) {
        for (Order order : getOrders()) {
            if (order.getId().equals(orderId)) {
                return order;
            }
        }
        return (Order) this._app.getResourceModelManager().getModelSynchronously(ResourceId.ORDER, orderId);
    }

    public List<Order> getOrders() {
        ResourceModelList<Order> modelList = this._modelList;
        // After destroy a new empty list is returned instead of null, so callers can iterate
        // without checks.
        return modelList != null ? modelList.getModels() : new ArrayList();
    }

    public void reload(int flags) {
        if (this._app != null) {
            ResourceModelManager resourceModelManager = this._app.getResourceModelManager();
            if (resourceModelManager != null) {
                // Replaces the held list with the one the manager returns for these flags.
                this._modelList = (ResourceModelList) resourceModelManager.getAllModels(ResourceId.ORDER, flags);
            }
        }
    }

    public synchronized void removeObserver(Observer observer) {
        if (this._observers != null) {
            this._observers.remove(observer);
        }
    }

    protected App getApp() {
        return this._app;
    }

    private synchronized void notifyObservers() {
        if (this._observers != null) {
            for (Observer observer : this._observers.keySet()) {
                // Runs under the manager's lock and asks for the order list afresh for each
                // observer.
                observer.onOrdersUpdated(getOrders());
            }
        }
    }
}
