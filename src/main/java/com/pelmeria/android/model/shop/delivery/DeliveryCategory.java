/*
 * Wraps a delivery-category resource as a comparable model exposing its ID, name and delivery
 * speed, with a lazily created Observable that tells DeliveryCategoryObserver listeners about
 * updates. The load overloads look models up in the app's resource model manager: one returns a
 * single observable, one also registers an observer, and one fetches a batch. Categories sort by
 * speed first and then by name, the order DefaultGroupedSupplyOptions applies to its category
 * list.
 */
package com.pelmeria.android.model.shop.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.delivery.DeliverySpeed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeliveryCategory extends ResourceModel<com.pelmeria.android.resources.delivery.DeliveryCategory> implements Comparable<DeliveryCategory> {

    @Override
    public int compareTo(@NonNull DeliveryCategory other) {
        // Speed decides unless equal, then names compare ignoring case. Example: two categories
        // with the same speed named "beta" and "Alpha" give a positive result, so Alpha sorts
        // first.
        int value = getDeliverySpeed().compareTo(other.getDeliverySpeed());
        int nameCompare = getName().compareToIgnoreCase(other.getName());
        // Order by delivery speed first, then by name
        if (value == 0) {
            value = nameCompare;
        }
        return value;
    }

    @Override
    protected void onStateChanged(ResourceModelState newState) {
        // Posts a notification only for available states, the same rule DeliveryArea follows.
        if (newState.isAvailable()) {
            getObservable().postNotifyObservers(0);
        }
    }

    /**
     * Returns the shared observable without registering anyone; the cast assumes the manager
     * yields a DeliveryCategory for DELIVERY_CATEGORY.
     */
    public static Observable load(Ident32 deliveryCategoryId) {
        DeliveryCategory deliveryCategory = (DeliveryCategory) App.getInstance().getResourceModelManager().getModel(ResourceId.DELIVERY_CATEGORY, deliveryCategoryId);
        return deliveryCategory.getObservable();
    }

    /**
     * Passes notifyIfAvailable as true, so the observer may be called right away when the category
     * is already available.
     */
    public static void load(Ident32 deliveryCategoryId, DeliveryCategoryObserver deliveryCategoryObserver) {
        Observable observable = load(deliveryCategoryId);
        observable.addObserver(deliveryCategoryObserver, true);
    }

    /**
     * Null or empty IDs return an empty list without asking the manager; otherwise all models are
     * requested in one batch using a copy of the ID list, and their observables come back in the
     * order the manager's result iterates.
     */
    public static List<Observable> load(List<Ident32> deliveryCategoryIds){
        List<Observable> observables = new ArrayList<>();
        if (deliveryCategoryIds != null && deliveryCategoryIds.size() > 0) {
            for (Iterator iterator = App.getInstance().getResourceModelManager().getModels(ResourceId.DELIVERY_CATEGORY, new ArrayList<>(deliveryCategoryIds))
                    .getModels().iterator(); iterator.hasNext();) {
                DeliveryCategory dc = (DeliveryCategory) iterator.next();
                observables.add(dc.getObservable());
            }
        }
        return observables;    }


    /**
     * Created lazily once per model, so all callers share one observer list.
     */
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void addObserver(DeliveryCategoryObserver observer, boolean notifyIfAvailable) {
        getObservable().addObserver(observer, notifyIfAvailable);
    }

    public void removeObserver(DeliveryCategoryObserver observer) {
        getObservable().removeObserver(observer);
    }


    @NonNull
    public Ident32 getCategoryId() {
        // Casts the model's generic ID; this is the Ident32 that DefaultGroupedSupplyOptions uses
        // as a key in its warehouse grouping.
        return (Ident32) getId();
    }

    @NonNull
    public String getName() {
        return getInstance().getName();
    }

    @NonNull
    public DeliverySpeed getDeliverySpeed() {
        return getInstance().getDeliverySpeed();
    }


    /**
     * Maps a model update for one observer to that observer's onDeliveryCategoryUpdated call.
     */
    public static class Observable extends ResourceModelObservable<DeliveryCategory, DeliveryCategoryObserver> {
        public Observable(DeliveryCategory deliveryAreaOption) {
            super(deliveryAreaOption);
        }

        @Override
        public void notifyModelUpdated(DeliveryCategoryObserver deliveryCategoryObserver, DeliveryCategory deliveryCategory) {
            deliveryCategoryObserver.onDeliveryCategoryUpdated(deliveryCategory);
        }
    }

    private Observable _observable;


}
