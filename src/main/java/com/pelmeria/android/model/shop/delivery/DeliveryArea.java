/*
 * Wraps a delivery-area resource as a model that exposes its name and supply options and notifies
 * DeliveryAreaObserver listeners. load fetches the shared model from the app's resource model
 * manager and returns its Observable. When the model's state becomes available, onStateChanged
 * posts a notification, which the nested Observable turns into onDeliveryAreaUpdated calls.
 */
package com.pelmeria.android.model.shop.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.delivery.SupplyOption;

import java.util.List;

public class DeliveryArea extends ResourceModel<com.pelmeria.android.resources.delivery.DeliveryArea> {

    @Override
    protected void onStateChanged(ResourceModelState newState) {
        // Only an available state triggers a notification, so observers are not called for state
        // changes in which the model's data cannot be read.
        if (newState.isAvailable()) {
            getObservable().postNotifyObservers(0);
        }
    }

    @NonNull
    public static Observable load(Ident32 deliveryAreaId) {
        // The cast relies on the manager returning a DeliveryArea for the DELIVERY_AREA resource
        // ID.
        DeliveryArea deliveryArea = (DeliveryArea) App.getInstance().getResourceModelManager().getModel(ResourceId.DELIVERY_AREA, deliveryAreaId);
        return deliveryArea.getObservable();
    }

    @NonNull
    public Observable getObservable() {
        // Created lazily on first use and then kept, so every caller of this model shares one
        // observer list.
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void addObserver(DeliveryAreaObserver observer, boolean notifyIfAvailable) {
        getObservable().addObserver(observer, notifyIfAvailable);
    }

    public void removeObserver(DeliveryAreaObserver observer) {
        getObservable().removeObserver(observer);
    }

    @NonNull
    public String getName() {
        return getInstance().getName();
    }

    @NonNull
    public List<SupplyOption> getSupplyOptions() {
        return getInstance().getSupplyOptions();
    }

    /**
     * Adapts the generic resource-model observable to DeliveryAreaObserver by turning a model
     * update for an observer into its onDeliveryAreaUpdated call.
     */
    public static class Observable extends ResourceModelObservable<DeliveryArea, DeliveryAreaObserver> {
        public Observable(DeliveryArea observable) {
            super(observable);
        }
        @Override
        public void notifyModelUpdated(DeliveryAreaObserver deliveryAreaObserver, DeliveryArea deliveryArea) {
            deliveryAreaObserver.onDeliveryAreaUpdated(deliveryArea);
        }
    }

    private Observable _observable;



}
