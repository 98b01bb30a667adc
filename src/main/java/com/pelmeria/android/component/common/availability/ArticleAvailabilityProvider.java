package com.pelmeria.android.component.common.availability;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleAvailabilityProvider extends AvailabilityProvider
{
	/**
	 * Sets the article to provide the availability for.
	 *
	 * @param articleId the article to retrieve the availability for
	 */
	void setArticleId (@Nullable Ident32 articleId);
}
