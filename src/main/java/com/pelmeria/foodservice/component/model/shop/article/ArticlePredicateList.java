/*
 * Exposes every article predicate model held by the resource model manager and relays changes to
 * that list to ArticlePredicateListObserver listeners. The constructor subscribes to the manager's
 * list. Each list update notifies all listeners, and each listener receives the current model list
 * through notifyObserver. addObserver can also deliver the list at once if it is already loaded.
 */
package com.pelmeria.foodservice.component.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.ResourceModelListEntityList;
import com.pelmeria.foodservice.service.core.FSResourceId;

import java.util.List;

public class ArticlePredicateList implements ResourceModelList.Observer, Observable.Notifier<ArticlePredicateListObserver> {
	private ResourceModelList<ArticlePredicate> _predicates;
	private Observable<ArticlePredicateListObserver> _observable;

	public ArticlePredicateList()
	{
		ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
		// Must exist before subscribing to the list below, because onModelListUpdated uses it.
		_observable = new Observable<>(this);
		//noinspection unchecked
		_predicates = (ResourceModelList<ArticlePredicate>) (ResourceModelList) resourceModelManager
				.getAllModels(FSResourceId.ARTICLE_PREDICATE);
		_predicates.addObserver(this);
	}

	@Override
	public void notifyObserver(ArticlePredicateListObserver observer, int flags, Object data) {
		// Flags and data are ignored, so every notification sends the full current list.
		observer.onArticlePredicatesUpdated(getArticlePredicates());
	}

	@Override
	public void onModelListUpdated(ResourceModelList<?> list) {
		_observable.notifyObservers(0);
	}

	public void addObserver(ArticlePredicateListObserver observer, boolean notifyIfLoaded) {
		_observable.addObserver(observer);
		// Without the flag, or before the list has loaded, the new listener waits for the next
		// list update.
		if (notifyIfLoaded && _predicates.isLoaded()) {
			_observable.notifyObserver(observer, 0);
		}
	}

	public List<ArticlePredicate> getArticlePredicates() {
		return _predicates.getModels();
	}

	public EntityList<ArticlePredicate> getEntityList() {
		// Builds a new wrapper on each call, all over the same underlying list.
		return new ResourceModelListEntityList<>(_predicates);
	}

	public void removeObserver(ArticlePredicateListObserver observer) {
		_observable.removeObserver(observer);
	}
}
