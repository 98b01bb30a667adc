/*
 * A collection of one resource's models that is loaded as a whole. It exposes the loading state
 * and the last load error, and it notifies the registered observers when it changes.
 */
package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

/**
 * All models of one resource, loaded together; observers are told when the list changes.
 *
 * @param <R> the model type
 */
public interface ResourceModelList<R extends ResourceModel<?>> {

	int getResourceId();

	@NonNull
	List<R> getModels();

	boolean contains(Ident id);

	/** deletes all instances of the resource */
	void deleteAll();

	void addObserver(Observer observer);

	/**
	 * @param receiveActualState if true and the list is loaded, the observer is called at once
	 */
	void addObserver(Observer observer, boolean receiveActualState);

	void removeObserver(Observer observer);

	boolean isLoaded();

	boolean isLoading();

	/** @return the error code of the last failed load, 0 if none */
	int getLoadError();

	/**
	 * The callback receives the list itself, so one observer can watch the lists of several
	 * resources.
	 */
	interface Observer {
		void onModelListUpdated(ResourceModelList<?> list);
	}
}
