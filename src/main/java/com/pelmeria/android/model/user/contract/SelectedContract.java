/*
 * Persists which contract is currently selected, as a single model record under SELECTED_CONTRACT
 * with the fixed id ID. create makes that record, and loadSynchronously and load fetch it.
 * getContract resolves the stored contract id to that contract's observable. Saving posts a
 * notification to SelectedContractObservers, and model state changes are forwarded to them too.
 */
package com.pelmeria.android.model.user.contract;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

public class SelectedContract extends ResourceModel<com.pelmeria.android.resources.contract.SelectedContract>{
	
	
	/**
	 * Forwards each model update to onSelectedContractUpdated on the registered observers.
	 */
	public static class Observable extends ResourceModelObservable<SelectedContract, SelectedContractObserver> {

		public Observable(SelectedContract resourceModel) {
			super(resourceModel);
		}

		@Override
		public void notifyModelUpdated(SelectedContractObserver observer, SelectedContract object) {
			observer.onSelectedContractUpdated(object);
		}
		
	}
	
	private Observable _observable;
	
	@Override
	public void save(){
		super.save();
		// Observers are notified only after the base class has saved, so a listener that reloads
		// sees the new selection.
		getObservable().postNotifyObservers(0);
	}	
	
	@Override
	protected void onStateChanged(ResourceModelState state){
		getObservable().notifyOnStateChanged(state);
	}
	
	public static SelectedContract create(){

		App app = App.getInstance();
		ResourceModelManager modelManager = app.getResourceModelManager();
		SelectedContract model = (SelectedContract)modelManager.createModel(
				ResourceId.SELECTED_CONTRACT, new Ident32(ID), new com.pelmeria.android.resources.contract.SelectedContract());

		return model;
	}
	
	public static SelectedContract loadSynchronously() {
		App app = App.getInstance();
		ResourceModelManager modelManager = app.getResourceModelManager();
		SelectedContract model = (SelectedContract)modelManager.getModelSynchronously(
				ResourceId.SELECTED_CONTRACT, new Ident32(ID));

		return model;
	}
	
	public void addObserver(SelectedContractObserver observer, boolean notifyOnRegister) {
		getObservable().addObserver(observer, notifyOnRegister);		
	}
	
	public Contract.Observable getContract() {
		Contract.Observable contractObservable = null;
		// With no contract selected, this returns null instead of loading anything.
		IdentByteArray contractId = getSelectedContractId();

		if (contractId != null) {
			contractObservable = Contract.load(contractId);
		}
		return contractObservable;
	}

	/**
	 * Synchronized, so concurrent first calls share one lazily created observable.
	 */
	public synchronized Observable getObservable() {
		if(_observable == null){
			_observable = new Observable(this);
		}
		return _observable;
	}
	
	public IdentByteArray getSelectedContractId() {
		return getInstance().getSelectedContractId();
	}

	public void load(final SelectedContractObserver observer) {

		App app = App.getInstance();
		ResourceModelManager modelManager = app.getResourceModelManager();
		// Fetches the stored record rather than using this instance, then registers the observer
		// on it with an immediate notification.
		SelectedContract model = (SelectedContract)modelManager.getModelSynchronously(
				ResourceId.SELECTED_CONTRACT, new Ident32(ID));
		
		model.addObserver(observer, true);
	}
	
	public void removeObserver(SelectedContractObserver observer) {
		getObservable().removeObserver(observer);		
	}
	
	public void setSelectedContractId(IdentByteArray productId) {
		getInstance().setSelectedContractId(productId);
	}
	
    /**
     * The single fixed id used by create, loadSynchronously and load, so all three address the
     * same record.
     */
    private static final int ID = 0;
}
