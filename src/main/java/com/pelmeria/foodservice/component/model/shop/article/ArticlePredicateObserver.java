package com.pelmeria.foodservice.component.model.shop.article;

/**
 * Callbacks for one article predicate: unavailable, with its 32-bit id, state and error code, or
 * updated, with the model.
 */
public interface ArticlePredicateObserver {
	void onArticlePredicateUnavailable(int articlePredicateId, int state, int error);
	void onArticlePredicateUpdated(ArticlePredicate articlePredicate);
}
