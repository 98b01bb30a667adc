/*
 * Position variant of the article item controller. It reuses the inherited icon and information
 * children and adds position binding, the basket flag and the article button click strategy.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = FSPositionItemController.class)
public class FSDefaultPositionItemController
		extends FSDefaultArticleItemController
		implements FSPositionItemController {
	
	/**
	 * Kept so that a flag set before assemble still reaches the information controller once
	 * assemble has created it.
	 */
	private boolean _isBasketCell;
	
	// - ComponentAssembly:
	
	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		super.assemble(factory, context);
		_informationController.setIsBasketCell(_isBasketCell);
	}
	
	// - FSPositionItemController:
	
	@Override
	public void setArticleButtonClickStrategy(@NonNull ArticleButtonClickStrategy clickStrategy) {
		_informationController.setArticleButtonClickStrategy(clickStrategy);
	}
	
	@Override
	public void setIsBasketCell(boolean isBasketCell) {
		_isBasketCell = isBasketCell;
		// The information controller is null until assemble has run; in that case assemble applies
		// the stored flag instead.
		if (_informationController != null) {
			_informationController.setIsBasketCell(isBasketCell);
		}
	}
	
	@Override
	public void setPosition(@NonNull Position position) {
		// The position must be a StandardArticlePosition. Its article model feeds the icon, while
		// the information controller receives the whole position.
		_iconController.setArticle(((StandardArticlePosition) position).getArticleObservable().getUnsafeModel());
		_informationController.setPosition(position);
	}
}
