/*
 * Client-side model for a shop-configuration resource, obtained through the app's resource model
 * manager. load asks the manager for the model keyed by ResourceId.SHOP_CONFIGURATIONS and an
 * Ident32 built from oid, then registers the observer with fetch set. State changes reported by
 * the ResourceModel base are forwarded to the lazily created nested Observable, which turns them
 * into updated or unavailable callbacks. Lookups read the resource instance held by the base
 * class.
 */
package com.pelmeria.android.model.shop.shopconfig;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopConfiguration;

public class ShopConfigurationList extends ResourceModel<com.pelmeria.android.resources.shop.ShopConfigurationList> {

    private Observable _observable;

    public ShopConfigurationList() {
    }

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Every state change from the base model goes to observers through the same lazily built
        // observable.
        getObservable().notifyOnStateChanged(state);
    }

    public static void load(int oid, ShopConfigurationListObserver observer) {
        {
            // The cast relies on the manager returning this class for SHOP_CONFIGURATIONS; any
            // other model type throws ClassCastException.
            ShopConfigurationList scl = (ShopConfigurationList) App.getInstance().getResourceModelManager().getModel(ResourceId.SHOP_CONFIGURATIONS, new Ident32(oid));
            scl.getObservable().addObserver(observer, true);
        }
    }

    public void addObserver(ShopConfigurationListObserver listener, boolean fetch) {
        getObservable().addObserver(listener, fetch);
    }

    /**
     * Created on first use, so addObserver, removeObserver and state changes all share one
     * instance.
     */
    public Observable getObservable() {
        if( _observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    /**
     * Linear scan that returns the first configuration whose domain id matches. It returns null
     * when the instance has no configuration array or when nothing matches.
     */
    public ShopConfiguration getShopConfiguration(int domainId) {
        ShopConfiguration shopConfig = null;
        ShopConfiguration[] shopConfigs = getInstance().getShopConfigurations();
        if( shopConfigs != null) {
            for( ShopConfiguration scfg : shopConfigs) {
                if( scfg.getDomainId() == domainId) {
                    shopConfig = scfg;
                    break;
                }
            }
        }
        return shopConfig;
    }

    public ShopConfiguration[] getShopConfigurations() {
        // Returns the resource instance's array as is; getShopConfiguration checks it for null, so
        // callers should too.
        return getInstance().getShopConfigurations();
    }

    public void removeObserver(ShopConfigurationListObserver listener) {
        getObservable().removeObserver(listener);
    }

    public static class Observable extends ResourceModelObservable<ShopConfigurationList, ShopConfigurationListObserver> {

        public Observable(ShopConfigurationList owner) {
            super(owner);
        }

        @Override
        public void notifyModelUpdated(ShopConfigurationListObserver listener, ShopConfigurationList model) {
            listener.onShopConfigurationListUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(ShopConfigurationListObserver observer, Ident id, int state, int error) {
            // The id reported is the observable's own id cast to Ident32, not the id parameter.
            observer.onShopConfigurationListUnavailable((Ident32) getId(), state, error );
        }
    }
}
