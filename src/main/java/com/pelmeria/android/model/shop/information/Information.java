/*
 * Wraps an information resource model, exposing its Page and letting InformationObserver instances
 * follow it. State changes from the base model go straight to a lazily created Observable, which
 * maps updates onto onInformationUpdated; no unavailable callback is mapped here.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.page.Page;

public class Information
        extends ResourceModel<com.pelmeria.android.resources.information.Information> {
    private Observable _informableObservable;

    public void addObserver(InformationObserver observer, boolean notifyImmediately) {
        getObservable().addObserver(observer, notifyImmediately);
    }

    //-----------------------------------
    // region [properties]

    public Ident32 getInformationId() {
        // Cast straight to Ident32, so this model's id must be of that type.
        return (Ident32) getId();
    }

    public Observable getObservable() {
        // Created on the first call, so observers added through addObserver and through
        // getObservable end up on the same instance.
        if (_informableObservable == null) {
            _informableObservable = new Observable(this);
        }

        return _informableObservable;
    }

    public Page getPage() {
        return getInstance().getPage();
    }

    public void removeObserver(InformationObserver observer) {
        getObservable().removeObserver(observer);
    }

    // endregion

    @Override
    protected void onStateChanged(ResourceModelState state) {
        // Forwards every state change unchanged to the shared Observable.
        getObservable().notifyOnStateChanged(state);
    }

    public static class Observable
            extends ResourceModelObservable<Information, InformationObserver> {
        public Observable(Information container) {
            super(container);
        }

        /**
         * Maps the generic update notification onto InformationObserver.onInformationUpdated.
         */
        @Override
        public void notifyModelUpdated(InformationObserver observer,
                                       Information informableContainer) {
            observer.onInformationUpdated(informableContainer);
        }
    }
}
