/*
 * Article row that wraps an article item controller from the component factory; the controller is
 * configured once at construction and then given each bound article.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.utils.componentfactory.Factory;

public class FSStandardArticleCell implements Cell {
	
	private final FSArticleItemController _itemController;
	
	@SuppressLint("InflateParams")
	public FSStandardArticleCell(Context context, CellConfiguration cellConfiguration) {
		_itemController = Factory.instance.create(FSArticleItemController.class, context);
		_itemController.setCellConfiguration(cellConfiguration);
	}
	
	// - Cell:
	
	@Override
	public View getView() {
		return _itemController.getComponent().getRoot();
	}
	
	@Override
	public void setCellModel(Object model) {
		// A null model keeps the previous article; any other model must be a StandardArticle, or
		// the cast fails.
		if (model != null) {
			_itemController.setArticle((StandardArticle) model);
		}
	}
}
