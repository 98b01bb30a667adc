package com.pelmeria.android.model.user.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.resources.order.OrderFields;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.android.resources.time.DateTime;

/**
 * Read-only view of an order resource; data access goes through getInstance.
 */
@SuppressWarnings("WeakerAccess")
public class Order extends ResourceModel<com.pelmeria.android.resources.order.Order> {

    /**
     * Static nested class, unlike the one in DeliveryDetail, so it holds the order only through
     * the model passed in.
     */
    public static class Observable extends ResourceModelObservable<Order, OrderObserver> {

        public Observable(Order model) {
            super(model);
        }

        @Override
        protected void notifyModelUnavailable(OrderObserver observer, Ident id, int state, int error) {
            observer.onOrderUnavailable(id, state, error);
        }

        @Override
        public void notifyModelUpdated(OrderObserver observer, Order value) {
            observer.onOrderUpdated(value);
        }

    }

    private Observable _observable;

    /** Adds the supplied observer on this Order instance.
     *  @param orderObserver An observer subscribing to updates of this order.
     */
    public void addObserver(OrderObserver orderObserver, boolean notifyIfAvail) {
        // With notifyIfAvail true, the observer is called at once if the order is already loaded.
        getObservable().addObserver(orderObserver, notifyIfAvail);
    }

    /** Returns the name of the contract this order is attached to.
     *  @return The name of this orders contract.
     */
    public @Nullable String getContractName() {
        return getInstance().getContractName();
    }

    public @Nullable DateTime getDeliveryDate() {
        return getInstance().getDeliveryDate();
    }

    public @NonNull OrderFields getFields() {
        return getInstance().getFields();
    }

    public @NonNull String getNumber() {
        return getInstance().getNumber();
    }

    /**
     * Built lazily once and reused, so added observers stay registered across calls.
     */
    public @NonNull Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public @NonNull DateTime getOrderDate() {
        return getInstance().getOrderDate();
    }

    public @Nullable String getOrderReference() {
        return getInstance().getOrderReference();
    }

    public @NonNull OrderState getOrderState() {
        return getInstance().getOrderState();
    }

    public @Nullable String getOrderersName() {
        return getInstance().getOrderersName();
    }


    /**
     * The number of the Customer placing the Order, return null if not known.
     * @return number of the Customer placing the Order, return null if not known.
     *
     */
    @Nullable
    public String getCustomerNumber() {
        return getInstance().getCustomerNumber();
    }



    /** Removes given observer from the order's observer list.
     * @param observer The observer to remove.
     */
    public void removeObserver(OrderObserver observer) {
        getObservable().removeObserver(observer);
    }

}
