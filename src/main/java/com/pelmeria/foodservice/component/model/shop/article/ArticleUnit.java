/*
 * Models an article unit resource fetched through the app's resource model manager; its conversion
 * factor is read by the order-position price controller to scale prices. Loading a single id
 * returns the model itself. Loading an array of ids requests them all in one call and copies the
 * resulting models into a new list. Observer methods delegate to a nested Observable that is
 * created once. That Observable also receives state changes and turns generic callbacks into
 * ArticleUnitObserver calls that carry the 32-bit id.
 */
package com.pelmeria.foodservice.component.model.shop.article;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.foodservice.resources.ArticleUnitFields;
import com.pelmeria.foodservice.service.core.FSResourceId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArticleUnit extends ResourceModel<com.pelmeria.foodservice.resources.ArticleUnit>
		implements ModelObservable<ArticleUnitObserver>
{
	private Observable _observable;

	@Override
	protected void onStateChanged(@NonNull ResourceModelState state) {
		getObservable().notifyOnStateChanged(state);
	}

	/**
	 * Unlike ArticlePredicate.load, this returns the model rather than its observable.
	 */
	public static ArticleUnit load(Ident id) {
		return ((ArticleUnit) App.getInstance().getResourceModelManager()
				.getModel(FSResourceId.ARTICLE_UNIT, id));
	}

	public static List<ArticleUnit> load(Ident[] ids) {
		// The models are copied into a new ArrayList that belongs to the caller.
		List<ArticleUnit> units = new ArrayList<>();
		units.addAll(loadInternal(ids).getModels());
		return units;
	}

	private static ResourceModelsLoad<ArticleUnit> loadInternal(Ident[] ids) {
		//noinspection unchecked
		return (ResourceModelsLoad<ArticleUnit>) (ResourceModelsLoad) App.getInstance().getResourceModelManager().getModels(
				FSResourceId.ARTICLE_UNIT, Arrays.asList(ids));
	}

	public static class Observable extends ResourceModelObservable<ArticleUnit, ArticleUnitObserver> {
		public Observable(ArticleUnit model) {
			super(model);
		}

		@Override
		public void notifyModelUnavailable(ArticleUnitObserver observer, Ident id, int state, int error) {
			// The id must be an Ident32, otherwise the cast throws ClassCastException.
			observer.onArticleUnitUnavailable(((Ident32) id).getId32(), state, error);
		}

		@Override
		public void notifyModelUpdated(ArticleUnitObserver observer, ArticleUnit model) {
			observer.onArticleUnitUpdated(model);
		}

		public int getArticleUnitId() {
			return ((Ident32) getId()).getId32();
		}
	}

	public ArticleUnitFields getArticleUnitFields() {
		return getInstance().getFields();
	}

	public float getConversionFactor() {
		// Read from the resource instance on every call; a value of 1 leaves a price unscaled.
		return getInstance().getConversionFactor();
	}

	public String getName()
	{
		return getInstance().getName();
	}

	public Observable getObservable() {
		// Created on first use and reused, so every observer is registered on the same instance.
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	@Override
	public void removeObserver(ArticleUnitObserver observer) {
		getObservable().removeObserver(observer);
	}

	@Override
	public void addObserver(ArticleUnitObserver observer, boolean postCurrentState) {
		getObservable().addObserver(observer, postCurrentState);
	}
}
