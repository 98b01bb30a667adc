package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Controller for order position cells of any kind.
 */
@ProductId
public interface FSPositionItemController {
	
	/**
	 * Retrieve root component of this instance.
	 * The root component is what is supposed to be embedded into layouts.
	 *
	 * @return The root component of this instance.
	 */
	@NonNull
	ComponentUI getComponent();
	
	/**
	 * Specify the {@link ArticleButtonClickStrategy} to be used.
	 *
	 * @param clickStrategy The ArticleButtonClickStrategy to use.
	 */
	void setArticleButtonClickStrategy(@NonNull ArticleButtonClickStrategy clickStrategy);
	
	/**
	 * Specify how this instance behaves depending on its parent list.
	 *
	 * @param cellConfiguration Cell configuration to use.
	 */
	void setCellConfiguration(@NonNull CellConfiguration cellConfiguration);
	
	/**
	 * Specify whether this instance is used in basket lists.
	 *
	 * @param isBasketCell True when used in basket lists.
	 */
	void setIsBasketCell(boolean isBasketCell);
	
	/**
	 * Assign position model in order to display it in this cell.
	 *
	 * @param position The position to display.
	 */
	void setPosition(@NonNull Position position);
}
