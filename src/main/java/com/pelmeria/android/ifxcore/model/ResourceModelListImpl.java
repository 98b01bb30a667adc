/*
 * Keeps the ordered list of resource models for one resource id, tracks its loading state and
 * tells observers after each change. Each model change copies the current list under the object
 * lock, edits the copy, then passes it to setModelsInternally. That method swaps the new list in,
 * marks the list loaded, clears the loading flag and error code, and posts a notification outside
 * the lock. With DESCENDING order, whole lists are reversed and single additions go to the front.
 * deleteAll leaves the local list to the manager.
 */
package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Holds lists of an equivalent resource together with their Resource ID.
 *
 * @param <R> The resource type
 */
public class ResourceModelListImpl<R extends ResourceModel<?>> implements ResourceModelList<R>, Observable.Notifier<ResourceModelList.Observer> {

	private int _resourceId;
	private List<R> _models;
	private boolean _loading;
	private boolean _loaded;
	private int _loadError;
	private Observable<ResourceModelList.Observer> _observable;
	private ResourceModelManager _resourceModelManager;
	private InsertionOrder _insertionOrder;

	ResourceModelListImpl(int resourceId, ResourceModelManager resourceModelManager, InsertionOrder insertionOrder) {
		_resourceId = resourceId;
		_resourceModelManager = resourceModelManager;
		_models = new ArrayList<>();
		_observable = new Observable<>(this);
		_insertionOrder = insertionOrder;
	}

	@Override
	public int getResourceId() {
		return _resourceId;
	}

	@Override
	@NonNull
	public List<R> getModels() {
		// Returns a copy, so callers cannot edit the internal list.
		return new ArrayList<>(_models);
	}

	@Override
	public boolean contains(Ident id) {
		for (R m : _models) {
			if (Objects.equals(m.getId(), id)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void deleteAll() {
		_resourceModelManager.deleteAllModels(_resourceId);
	}

	@Override
	public void addObserver(Observer observer) {
		_observable.addObserver(observer);
	}

	@Override
	public void addObserver(Observer observer, boolean receiveActualState) {
		_observable.addObserver(observer);
		// Replays the current state on the caller's thread, but only once a load has finished.
		if (receiveActualState && _loaded) {
			observer.onModelListUpdated(this);
		}
	}

	@Override
	public void removeObserver(Observer observer) {
		_observable.removeObserver(observer);
	}

	@Override
	public synchronized boolean isLoaded() {
		return _loaded;
	}

	@Override
	public synchronized boolean isLoading() {
		return _loading;
	}

	@Override
	public synchronized int getLoadError() {
		return _loadError;
	}

	// Notifier

	@Override
	public void notifyObserver(Observer observer, int tag, Object extra) {
		// Ignores tag and extra: every notification just hands over this list.
		observer.onModelListUpdated(this);
	}

	// Internal

	void setModels(List<R> models) {
		if (_insertionOrder == InsertionOrder.DESCENDING) {
			// Reverses the caller's list in place, and that same list object becomes the internal
			// list.
			Collections.reverse(models);
		}
		setModelsInternally(models);
	}

	synchronized void setLoading() {
		_loading = true;
	}

	void setLoadError(int errorCode) {
		synchronized (this) {
			_loadError = errorCode;
			_loading = false;
		}
		_observable.postNotifyObservers(0);
	}

	void addModel(R model) {
		List<R> newList;
		boolean alreadyLoaded;
		synchronized (this) {
			newList = new ArrayList<>(_models);
			// Duplicates are found by id. If the id is already present, the unchanged copy is
			// still set, so observers are notified anyway.
			alreadyLoaded = contains(model.getId());
		}
		if (!alreadyLoaded) {
			insertionOrderAwareAddModel(newList, model);
		}
		setModelsInternally(newList);
	}

	void addModels(List<R> models) {
		List<R> newList;
		synchronized (this) {
			newList = new ArrayList<>(_models);
		}

		for (R m : models) {
			// Checks with the models' equals rather than by id. Items repeated within models are
			// skipped too, since newList grows as models are added.
			if (!newList.contains(m)) {
				insertionOrderAwareAddModel(newList, m);
			}
		}
		setModelsInternally(newList);
	}

	void removeModel(Ident id) {
		List<R> newList;
		synchronized (this) {
			newList = new ArrayList<>();
			for (R m : _models) {
				// Drops every model with this id. An absent id still results in a notification.
				if (!m.getId().equals(id)) {
					newList.add(m);
				}
			}
		}
		setModelsInternally(newList);
	}

	void removeModels(Set<Ident> idsToRemove) {
		List<R> newList;
		synchronized (this) {
			newList = new ArrayList<>();
			for (R m : _models) {
				if (!idsToRemove.contains(m.getId())) {
					newList.add(m);
				}
			}
		}
		setModelsInternally(newList);
	}

	public void removeAll() {
		setModelsInternally(new ArrayList<R>());
	}

	private void setModelsInternally(List<R> models) {
		Log.d("IFXCore", "ResourceModelList.setModelsInternally: " + models.size());
		synchronized (this) {
			// The list is replaced, not edited, so earlier copies and iterations keep the old
			// contents.
			_models = models;
			_loaded = true;
			_loading = false;
			_loadError = 0;
		}
		_observable.postNotifyObservers(0);
	}

	private void insertionOrderAwareAddModel(List<R> list, R m) {
		if (_insertionOrder == InsertionOrder.DESCENDING) {
			// Descending order requires insertion in front
			list.add(0, m);
		} else {
			list.add(m);
		}
	}
}
