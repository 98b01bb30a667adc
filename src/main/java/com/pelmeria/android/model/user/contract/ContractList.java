/*
 * Exposes the resource model manager's list of all contracts and passes its changes on to
 * ContractListObservers. It subscribes to the model list on construction. Each onModelListUpdated
 * triggers a notification, and the Observable calls back into notifyObserver, which hands each
 * observer the current contract list. Lookups read straight from the model list.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class ContractList implements ResourceModelList.Observer, Observable.Notifier<ContractListObserver> {
    private Observable<ContractListObserver> _observable;
    private ResourceModelList<Contract> _contracts;

    public ContractList() {
        ResourceModelManager modelManager = App.getInstance()
                .getResourceModelManager();

        // The observable gets this object as its Notifier, so notifyObservers routes through
        // notifyObserver below.
        _observable = new Observable<ContractListObserver>(this);
        _contracts = (ResourceModelList<Contract>) (ResourceModelList) modelManager
                .getAllModels(ResourceId.CONTRACT);

        _contracts.addObserver(this);
    }

    public void addObserver(ContractListObserver observer,
            boolean postNotification) {
        _observable.addObserver(observer);

        List<Contract> contracts = _contracts.getModels();

        // The immediate callback happens only when requested and only once the model list has
        // loaded; otherwise the observer waits for the next update.
        if (postNotification && _contracts.isLoaded()) {
            observer.onContractsUpdated(contracts);
        }
    }

    public void deleteAll() {
        _contracts.deleteAll();
    }

    public EntityList<Contract> getContractList() {
        // Builds a new EntityList wrapper over the same model list on each call.
        EntityList<Contract> entityList = new ResourceModelListEntityList<Contract>(
                _contracts);
        return entityList;
    }

    public Contract getContract(IdentByteArray contractId) {
        List<Contract> contracts = getContracts();

        // Linear search by id equality that returns null when nothing matches. contractId must not
        // be null, since equals is called on it.
        for (Contract contract : contracts) {
            if (contractId.equals(contract.getId())) {
                return contract;
            }
        }

        return null;
    }

    public List<Contract> getContracts() {
        return _contracts.getModels();
    }

    public void removeObserver(ContractListObserver observer) {
        _observable.removeObserver(observer);
    }

    @Override
    public void notifyObserver(ContractListObserver observer, int flags,
            Object extra) {
        // flags and extra are ignored; each observer receives the complete current list.
        List<Contract> contacts = getContracts();
        observer.onContractsUpdated(contacts);
    }

    /*
     * @see
     * com.pelmeria.android.ifxcore.model.ResourceModelList.Observer#onModelListUpdated
     * (com.pelmeria.android.ifxcore.model.ResourceModelList)
     */
    @Override
    public void onModelListUpdated(ResourceModelList<?> list) {
        // Any change in the underlying model list becomes a notification with flags 0.
        _observable.notifyObservers(0);
    }
}
