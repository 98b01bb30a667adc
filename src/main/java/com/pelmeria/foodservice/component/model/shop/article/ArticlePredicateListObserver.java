package com.pelmeria.foodservice.component.model.shop.article;

import java.util.List;

/**
 * Receives the whole current predicate list each time the list is loaded or updated.
 */
public interface ArticlePredicateListObserver {
	void onArticlePredicatesUpdated(List<ArticlePredicate> articlePredicates);
}
