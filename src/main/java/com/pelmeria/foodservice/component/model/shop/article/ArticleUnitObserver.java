package com.pelmeria.foodservice.component.model.shop.article;

/**
 * Callbacks for one article unit: unavailable, with its 32-bit id, state and error code, or
 * updated, with the model.
 */
public interface ArticleUnitObserver {
	void onArticleUnitUnavailable(int articleUnitId, int state, int error);
	void onArticleUnitUpdated(ArticleUnit articleUnit);
}
