/*
 * Contract for a component that shows an article icon together with its information box, marked
 * with `@ProductId` so the component factory can supply an implementation. Callers take the UI
 * from `getComponent`, then set the article, apply style and layout, and pass tracking info.
 */
package com.pelmeria.foodservice.component.catalog.article;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutLayout;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSArticleIconWithInformationController {

	@NonNull
	public ComponentUI getComponent();

	public void setArticle(@NonNull final Article article);

	public void applyStyle(final @NonNull RelativeLayoutStyle style);

	public void applyLayout(final @NonNull RelativeLayoutLayout layout);

	/**
	 * Tracking category and context for the analytics of this component.
	 */
	public void setTrackInfo(TrackCategory categoryId, TrackContext context);
}
