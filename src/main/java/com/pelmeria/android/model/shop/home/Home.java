/*
 * Models the home resource of the currently selected shop, keyed by the shop id wrapped in an
 * Ident32. load() fetches it from the ResourceModelManager, and state changes go through a lazily
 * created Observable to HomeObserver callbacks. The type parameter T is the resource type that
 * getInstance() returns for the field accessors.
 */
package com.pelmeria.android.model.shop.home;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.home.HomeFields;

public class Home<T extends com.pelmeria.android.resources.home.Home> extends ResourceModel<T> {
    private Observable<? extends Home<T>> _observable;

    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * The key is read from the shop selection service on each call, so after the selected shop
     * changes, a new call returns that shop's model. The raw Home cast drops the generic type.
     */
    public static Observable load() {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        int shopId = App.getInstance().getShopSelectionService().getSelectedShopId();
        return ((Home) resourceModelManager.getModel(ResourceId.HOME, new Ident32(shopId))).getObservable();
    }

    /**
     * Registers with immediate notification, then returns the same observable so the caller can
     * later remove the observer from it.
     */
    public static Observable load(HomeObserver observer) {
        Observable observable = load();
        observable.addObserver(observer, true);
        return observable;
    }

    public void addObserver(HomeObserver homeObserver, boolean forceImmediateNotification) {
        getObservable().addObserver(homeObserver, forceImmediateNotification);
    }

    public HomeFields getFields() {
        return (getInstance()).getFields();
    }

    /**
     * Lazily created and not synchronized; onStateChanged and addObserver both go through it.
     */
    protected Observable<? extends Home<T>> getObservable() {
        if (_observable == null) {
            _observable = new Observable<>(this);
        }
        return _observable;
    }

    public Ident32[] getTopDepartmentIds() {
        return getInstance().getTopDepartmentIds();
    }

    public Ident32[] getPaperCatalogIds() {
        return getInstance().getPaperCatalogIds();
    }

    public static class Observable<V extends Home<? extends com.pelmeria.android.resources.home.Home>> extends ResourceModelObservable<V, HomeObserver> {

        /**
         * Constructor.
         *
         * @param resourceModel the model being observed
         */
        public Observable(V resourceModel) {
            super(resourceModel);
        }

        @Override
        public void notifyModelUpdated(HomeObserver HomeObserver, V model) {
            HomeObserver.onHomeUpdated(model);
        }

        @Override
        protected void notifyModelUnavailable(HomeObserver observer, Ident id, int state, int error) {
            observer.onHomeUnavailable((Ident32) id, state, error);
        }
    }
}
