/*
 * Stands in for the order manager once a user is destroyed: observers, reloads and deletions are
 * ignored, order lookups return null, getOrders returns a new empty list, and getEntityList
 * returns a new entity list for the order resource.
 */
package com.pelmeria.android.model.user;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.ArrayList;
import java.util.List;

class NoopOrderManager extends OrderManager {

    NoopOrderManager() {
        super(App.getInstance());
    }

    @Override
    public void addObserver(Observer observer, boolean immediateNotify) {
    }

    @Override
    public void deleteAll() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Built anew on each call rather than cached, so two calls never return the same instance.
     */
    @Override
    public EntityList<Order> getEntityList() {
        return new ResourceModelListEntityList<>(ResourceId.ORDER);
    }

    @Override
    public Order getOrder(Ident id) {
        return null;
    }

    @Override
    public List<Order> getOrders() {
        return new ArrayList<>();
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> model) {

    }

    @Override
    public void reload(int ttlInSeconds) {

    }

    @Override
    public void removeObserver(Observer observer) {

    }
}
