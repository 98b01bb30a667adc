/*
 * Wraps a stored contract resource as a model. The name, number, fields and delivery address id
 * are read and written through getInstance(). Static helpers create, create temporarily or load
 * contracts through App's resource model manager. Observers receive model updates and state
 * changes through a lazily created nested Observable.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.contract.ContractFields;

public class Contract extends ResourceModel<com.pelmeria.android.resources.contract.Contract> {
	
	public static final String NO_CONTRACT_NAME = "__NO_CONTRACT";
	
	private Observable _observable;

	@Override
	public String toString() {
		return "Contract [getId()=" + this.getId() + ", getInstance()="
				+ getInstance() + "]";
	}

	/**
	 * Adapts the generic resource-model observable to ContractObserver by forwarding each model
	 * update to onContractUpdated.
	 */
	public static class Observable extends ResourceModelObservable<Contract, ContractObserver> {

		public Observable(Contract resourceModel) {
			super(resourceModel);
		}

		@Override
		public void notifyModelUpdated(ContractObserver observer, Contract object) {
			observer.onContractUpdated(object);
		}
		
	}
	
	@Override
	protected void onStateChanged(ResourceModelState state){
		// State changes of the model are forwarded to the registered observers.
		getObservable().notifyOnStateChanged(state);
	}

	public static Contract create(IdentByteArray id){

		App app = App.getInstance();
		// The manager creates and registers the model under CONTRACT with the given id, using a
		// new resource object from the resource factory.
		Contract contract = (Contract) app.getResourceModelManager().createModel(
				ResourceId.CONTRACT, id, app.getResourceFactory().createContract());
		
		return contract;
	}
	
	public static Contract createTemp(){

		App app = App.getInstance();
		
		// Asks the manager for a temporary model instead of one registered under an id.
		Contract contract = (Contract) app.getResourceModelManager().createTempModel(
				112, app.getResourceFactory().createContract());
		
		return contract;
	}

	public static Observable load(IdentByteArray contractId) {
		App app = App.getInstance();
		ResourceModelManager modelManager = app.getResourceModelManager();
		// Fetches the model known to the manager and returns its observable, so the caller
		// subscribes to the contract rather than receiving it directly.
		Contract contract = (Contract)modelManager.getModel(ResourceId.CONTRACT, contractId);
		
		return contract.getObservable();
	}
	
	public void addObserver(ContractObserver observer, boolean postNotification) {
		getObservable().addObserver(observer, postNotification);		
	}
	
	public IdentByteArray getDeliveryAddressId(){
		return getInstance().getDeliveryAddressId();
	}	
	
	public ContractFields getFields() {
		com.pelmeria.android.resources.contract.Contract instance = getInstance();
		ContractFields fields = instance.getFields();
		
		return fields;
	}
	
	public String getName(){
		return getInstance().getName();
	}
	
	public String getNumber(){
		return getInstance().getNumber();
	}

    public Observable getObservable() {
        // Created lazily on first use; the observer methods and onStateChanged all go through this
        // getter.
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void removeObserver(ContractObserver observer){
        getObservable().removeObserver(observer);		
    }

	public void setName(String name) {
		getInstance().setName(name);
	}
	
	public void setNumber(String number) {
		getInstance().setNumber(number);
	}
	
}
