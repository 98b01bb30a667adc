package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controller for article cells of any kind.
 */
@ProductId
public interface FSArticleItemController {
	
	/**
	 * Retrieve root component of this instance.
	 * The root component is what is supposed to be embedded into layouts.
	 *
	 * @return The root component of this instance.
	 */
	@NonNull
	ComponentUI getComponent();
	
	/**
	 * Assign {@link Article} model to be displayed by this instance.
	 *
	 * @param article Article model.
	 */
	void setArticle(@NonNull Article article);
	
	/**
	 * Specify how this instance behaves depending on its parent list.
	 *
	 * @param cellConfiguration Cell configuration to use.
	 */
	void setCellConfiguration(@NonNull CellConfiguration cellConfiguration);
}
