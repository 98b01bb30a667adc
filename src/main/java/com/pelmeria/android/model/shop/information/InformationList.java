/*
 * Keeps a live view of every information model and relays its changes to this object's own
 * observers. The constructor asks the resource model manager for the list of all information
 * models and registers itself on it. Each list update triggers notifyObservers, and notifyObserver
 * then hands each observer the current list, ignoring the event code and data.
 */
package com.pelmeria.android.model.shop.information;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class InformationList implements
        ResourceModelList.Observer,
        Observable.Notifier<InformationListObserver> {
    private Observable<InformationListObserver> _observable;
    private ResourceModelList<Information> _informables;

    public InformationList() {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
        _observable = new Observable<InformationListObserver>(this);
        _informables = resourceModelManager.getAllModels(ResourceId.INFORMATION);
        _informables.addObserver(this);
    }

    @Override
    public void notifyObserver(InformationListObserver observer, int eventCode, Object eventData) {
        observer.onInformationsUpdated(getInformations());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> informables) {
        // Event code 0 is passed but never read by notifyObserver, which always sends the full
        // current list.
        _observable.notifyObservers(0);
    }

    public void addObserver(InformationListObserver observer, boolean notifyImmediately) {
        _observable.addObserver(observer);
        if (notifyImmediately) {
            // Sends the current list to this observer alone, leaving the others untouched.
            _observable.notifyObserver(observer, 0);
        }
    }

    public void deleteAll() {
        _informables.deleteAll();
    }

    public Information getInformation(Ident32 informableId) {
        // Linear scan over the current list that returns null when no id matches; informableId
        // must not be null, because equals is called on it.
        for (Information information : getInformations()) {
            if (informableId.equals(information.getInformationId())) {
                return information;
            }
        }

        return null;
    }

    public List<Information> getInformations() {
        return _informables.getModels();
    }

    public void removeObserver(InformationListObserver observer) {
        _observable.removeObserver(observer);
    }
}
