/*
 * Models an article predicate resource that is fetched through the app's resource model manager.
 * load looks the model up by id and returns its observable. State changes are forwarded to that
 * observable. The nested Observable turns generic update and unavailable callbacks into
 * ArticlePredicateObserver calls that carry the 32-bit id. The observable is created once and then
 * reused, so load, addObserver and removeObserver all act on the same instance.
 */
package com.pelmeria.foodservice.component.model.shop.article;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.foodservice.service.core.FSResourceId;

public class ArticlePredicate extends ResourceModel<com.pelmeria.foodservice.resources.ArticlePredicate>
{
	/**
	 * Created on the first getObservable call and kept afterwards.
	 */
	private Observable _observable;

	@Override
	protected void onStateChanged(@NonNull ResourceModelState state) {
		getObservable().notifyOnStateChanged(state);
	}

	public static Observable load(Ident id) {
		// The cast relies on the manager returning an ArticlePredicate for the ARTICLE_PREDICATE
		// resource id.
		return ((ArticlePredicate) App.getInstance().getResourceModelManager()
				.getModel(FSResourceId.ARTICLE_PREDICATE, id)).getObservable();
	}

	public static class Observable extends ResourceModelObservable<ArticlePredicate, ArticlePredicateObserver>
	{
		public Observable(ArticlePredicate model) {
			super(model);
		}

		@Override
		public void notifyModelUnavailable(ArticlePredicateObserver observer, Ident id, int state, int error) {
			// The id must be an Ident32, otherwise the cast throws ClassCastException.
			observer.onArticlePredicateUnavailable(((Ident32) id).getId32(), state, error);
		}

		@Override
		public void notifyModelUpdated(ArticlePredicateObserver observer, ArticlePredicate model) {
			observer.onArticlePredicateUpdated(model);
		}

		public int getArticlePredicateId() {
			return ((Ident32) getId()).getId32();
		}
	}

	public String getName()
	{
		// Read from the underlying resource instance on every call.
		return getInstance().getName();
	}

	public Observable getObservable() {
		if (_observable == null) {
			_observable = new Observable(this);
		}
		return _observable;
	}

	public void removeObserver(ArticlePredicateObserver observer) {
		getObservable().removeObserver(observer);
	}

	public void addObserver(ArticlePredicateObserver observer, boolean postCurrentState) {
		getObservable().addObserver(observer, postCurrentState);
	}
}
