/*
 * Builds and drives an article row made of an icon controller and an article information
 * controller inside one relative layout. assemble must run before any other method, because it
 * creates the layout and both child controllers. getComponent returns that layout, and setArticle
 * passes the same article to both children. setCellConfiguration forwards the tracking data and
 * decides whether the ordered quantity text is shown. The children are protected so the position
 * subclass can reuse them.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.item.article.ArticleIconController;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.ui.helper.PreMarshmallowComponentWrapper;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.foodservice.component.catalog.article.icon.list.FSArticleIconStyle;
import com.pelmeria.foodservice.component.catalog.articleinformation.FSArticleInformationController;
import com.pelmeria.foodservice.component.catalog.tableviewcells.list.FSStandardArticleListCellLayout;
import com.pelmeria.foodservice.component.catalog.tableviewcells.list.FSStandardArticleListCellStyle;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Standard implementation of {@link FSArticleItemController}.
 */
@Product(path = "commerce/foodservice", productId = FSArticleItemController.class)
public class FSDefaultArticleItemController
		implements
		ComponentAssembly,
		FSArticleItemController {
	
	protected ArticleIconController _iconController;
	protected FSArticleInformationController _informationController;
	
	private RelativeLayoutUI _layoutUI;
	
	// - ComponentAssembly:
	
	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		
		// Both children are placed before the style and layout are applied, so these apply to a
		// layout that already holds the icon and the information view.
		_layoutUI = factory.create(RelativeLayoutUI.class);
		
		_iconController = factory.create(ArticleIconController.class);
		_layoutUI.addComponent(_iconController.getComponent());
		FSArticleIconStyle iconStyle = factory.create(FSArticleIconStyle.class);
		_iconController.applyStyle(iconStyle);
		
		_informationController = factory.create(FSArticleInformationController.class);
		// The information controller receives the layout's root view through attachView rather
		// than being added through addComponent like the icon.
		_informationController.attachView((ViewGroup) _layoutUI.getRoot());
		FSStandardArticleListCellStyle style = factory.create(FSStandardArticleListCellStyle.class);
		_layoutUI.applyStyle(style);
		FSStandardArticleListCellLayout layout = factory.create(FSStandardArticleListCellLayout.class);
		_layoutUI.applyLayout(layout);
		
		// On pre-Marshmallow devices the information container's background is removed. The
		// container is looked up by id, so the layout must contain it.
		if (PreMarshmallowComponentWrapper.isPreMarshmallow()) {
			_layoutUI.getRoot().findViewById(R.id.article_information_container).setBackground(null);
		}
	}
	
	// - FSArticleItemController:
	
	@NonNull
	@Override
	public ComponentUI getComponent() {
		return _layoutUI;
	}
	
	@Override
	public void setArticle(@NonNull Article article) {
		_iconController.setArticle(article);
		_informationController.setArticle(article);
	}
	
	@Override
	public void setCellConfiguration(@NonNull CellConfiguration cellConfiguration) {
		_informationController.setTrackInfo(cellConfiguration.getTrackCategory(), cellConfiguration.getTrackContext());
		// The ordered quantity text is only shown for list type 16: true for 16, false for 4.
		_informationController.setShowOrderedQuantityText(
				cellConfiguration.getListType() == 16
		);
	}
}
