package com.pelmeria.foodservice.component.model.shop.article;

/**
 * Callbacks for one predicate loading or failing.
 */
public interface ArticlePredicateObserver {
	void onArticlePredicateUnavailable(int articlePredicateId, int errorCode, int errorDetails);
	void onArticlePredicateUpdated(ArticlePredicate articlePredicate);
}
