/*
 * Keeps the shopping basket as a position list backed by the basket-position models that the
 * resource model manager stores. The constructor subscribes to that model list. Each update is
 * copied into the in-memory Positions, observers are notified through postNotifyObservers, and a
 * BasketValueCalculator recomputes the basket value. Edits go through Positions, which tracks the
 * modified entries; save then persists them, deleting positions with quantity zero and storing the
 * rest. destroy tears down the calculator, the observable, the model subscription and the
 * positions, and should be the last call made on the basket.
 */
package com.pelmeria.android.model.user.basket;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.lists.PositionListObservable;
import com.pelmeria.android.model.user.lists.Positions;
import com.pelmeria.android.model.user.position.BasketPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Basket  implements PositionList, ResourceModelList.Observer {

		
	/*
	 * public constructor
	 */
	public Basket(@NonNull App app){
		_app = app;
		Resources resources = _app.getApplicationContext().getResources();
		_name = resources.getString (R.string.basket);
		// Positions and the value calculator are created before subscribing to the model list,
		// because onModelListUpdated writes into _positions and calls updateValue, which uses the
		// calculator.
		_positions = new Positions(this);
		initBasketValueCalculator();
		
		ResourceModelManager manager = app.getResourceModelManager();
		// The double cast turns the manager's untyped list into a list of Position. It holds only
		// if the models registered under BASKET_POSITION are Position instances.
		_models = (ResourceModelList<Position>) (ResourceModelList) manager.getAllModels(
				ResourceId.BASKET_POSITION);		
		_models.addObserver(this, true);
	}

	/*
	 * public methods
	 */
	
	public void destroy() {
		// Teardown runs in this order: the calculator, the list observable, the model
		// subscription, then each position. The calculator and _models are nulled, so updateValue,
		// save, deleteAll and the value-observer methods must not be called afterwards.
		_basketValueCalculator.destroy();
		_basketValueCalculator = null;
		
		if(_observable != null){
			_observable.destroy();
			_observable = null;
		}
		
		_models.removeObserver(this);
		_models = null;

		for(Position position : _positions.getPositions()){
			position.destroy();
		}
		// The positions are replaced with an empty list rather than nulled, so count, isEmpty and
		// getPositions still answer after destroy.
		_positions = new Positions(this);
		
		_positionFactory = null;
	}

    /*
	 * implementation of PositionList
	 */	
	@Override
	public void addObserver(ListObserver observer, boolean immediate) {
		getObservable().addObserver(observer, immediate);		
	}
	
	@Override
	public int addPosition(Position position) {
		return _positions.addPosition(position);
	}
	
	@Override
	public boolean adjustToQuantityStep() {
		return _positions.adjustToQuantityStep();
	}
	
	@Override
	public void clear() {
		_positions.clear();
	}
	
	@Override
	public boolean contains(Ident productId) {
		return _positions.contains(productId);
	}

	@Override
	public int count() {
		return _positions.count();
	}	
	@Override
	public void delete() {
		// Deleting the basket itself is not supported and throws a RuntimeException; clear or
		// deleteAll empty it instead.
		throw new RuntimeException("operation not supported");
	}

	@Override
	public void deletePosition(Position position) {
		_positions.deletePosition(position);
	}
	
	@Override
	public void deletePositions(List<Position> positions) {
		_positions.deletePositions(positions);
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public Ident getListId() {
		// The basket has no list identifier, so callers get null.
		return null;
	}

    /*
	 * public methods
	 */
	public boolean containsPosition(@NonNull Position position) {
		Position p = findPosition(position);
		return p != null;
	}

	@Override
	public Position getPosition(Ident productId) {
		return _positions.getPosition(productId);
	}

	@Override
	public Position getPosition(Ident32 id32) {
		// Looks the position up by the value returned from getId32.
		return _positions.getPosition(id32.getId32());
	}
	
	@Override
	public PositionFactory getPositionFactory() {
		// Created lazily on first use and kept until destroy clears it.
		if(_positionFactory == null){
			_positionFactory = new BasketPositionFactory();
		}
		return _positionFactory;
	}
	
	@Override
	public List<Position> getPositions() {
		return _positions.getPositions();
	}

	public int getQuantity(@NonNull Position position) {
		// Returns 0 when no stored position passes both the id check and the equivalence check in
		// findPosition.
		Position p = findPosition(position);
		if(p != null){
			return p.getQuantity();
		}
		return 0;
	}

	@Override
	public int getTotalQuantity(Ident32 productId) {
		return _positions.getTotalQuantity(productId);
	}
	
	@Override
	public int getTotalQuantity(Position position) {
		// Sums the quantities of every stored position equivalent to the given one. For example,
		// equivalent entries of 2 and 3 give 5; a null argument gives 0.
		int total = 0;
		for (Position listPosition : _positions.getPositions())
		{
			if(position != null && position.isEquivalent(listPosition))
			{
				total += listPosition.getQuantity();
			}
		}
		return total;
	}
	
	@Override
	public boolean isEmpty() {
		return _positions.isEmpty();
	}
	
	@Override
	public void markAsModified(Position position) {
		_positions.markAsModified(position);
	}
	
	@Override
	public void onModelListUpdated(ResourceModelList<?> list) {
        // Each incoming model gets this basket as its owning list before the models replace the
        // in-memory positions. Observers are then notified, and the total value is recomputed from
        // the new contents.
        List<Position> positions = (List<Position>)list.getModels();
		for(Position position : positions){
			position.setPositionList(this);
		}
		_positions.setPositions(positions);
		postNotifyObservers();
		updateValue();
	}
	
	@Override
	public void removeObserver(ListObserver observer) {
		getObservable().removeObserver(observer);
	}
	
	@Override
	public boolean isReadOnly() {
		return false;
	}
	
	@Override
	public synchronized void save() {

		long t0 = System.currentTimeMillis();
		
		ResourceModelManager modelManager = _app.getResourceModelManager();
		Collection<Position> modified = _positions.getModifiedPositions();
		
		List<Position> modelsToAdd = new ArrayList<Position>();
		List<Position> modelsToDelete = new ArrayList<Position>();
		
		// Modified positions are split by quantity, and a quantity of 0 means removal. With
		// modified quantities 0 and 3, one model is deleted and one is stored.
		for (Position position : modified) {
			if (position.getQuantity() == 0) {
				modelsToDelete.add(position);
			} else {
				modelsToAdd.add(position);
			}
		}
		
		// The manager is called only when there is something to delete or store.
		if(!modelsToDelete.isEmpty()){
			modelManager.deleteModels(modelsToDelete);
		}
		
		if(!modelsToAdd.isEmpty()){
			modelManager.storeModels(modelsToAdd);
		}
		
		// The modified set is cleared after persisting, so the next save writes only later edits.
		_positions.clearModifiedPositions();

		long t1 = System.currentTimeMillis();
		
		// The basket value is recomputed once the changes are persisted.
		updateValue();
	}
	
	@Override
	public String toString() {
		return "Basket: " + _positions;
	}

    /*
	 * private methods
	 */
	@Nullable
	private Position findPosition(@NonNull Position position){
		// A match needs both the same id and isEquivalent. A position with the same id but
		// non-equivalent content counts as absent, which containsPosition and getQuantity rely on.
		Position foundPosition = _positions.getPosition(position.getId());
		if(foundPosition != null && foundPosition.isEquivalent(position)){
			return foundPosition;
		}
		return null;
	}

	
	public void addBasketValueObserver(BasketValueObserver observer,
			boolean postNotification) {
		_basketValueCalculator.addBasketValueObserver(observer, postNotification);
	}

	public void deleteAll() {
		// Removes all stored basket-position models through the model list rather than through
		// Positions.
		_models.deleteAll();
	}

	public PositionListObservable getObservable() {
		// Created lazily. addObserver, removeObserver and postNotifyObservers all go through this
		// getter, so they share one instance until destroy clears it.
		if(_observable == null){
			_observable = new PositionListObservable(this);
		}
		return _observable;
	}

	public void removeBasketValueObserver(BasketValueObserver observer) {
		_basketValueCalculator.removeBasketValueObserver(observer);
	}

	
    /*
	 * protected methods
	 */	
	public void updateValue() {
		_basketValueCalculator.updateValue();
	}
	
	/**
	 * Protected so a subclass can supply its own calculator. The constructor calls it before
	 * subscribing to the models.
	 */
	protected void initBasketValueCalculator(){
		_basketValueCalculator = new BasketValueCalculator(this);
	}	
	
	protected void postNotifyObservers() {
		getObservable().postNotifyObservers(0);
	}

    /*
	 * private fields
	 */
	private static final boolean LOG_DEBUG = false;

	private PositionFactory _positionFactory;
	
    /*
	 *  protected fields
	 */
	protected App _app;
	protected String _name;
	protected Positions _positions;
	protected PositionListObservable _observable;
	protected ResourceModelList<Position> _models;
	
	protected BasketValueCalculator _basketValueCalculator;	
}
