/*
 * Basket row cell that hands layout and content to a position item controller obtained from the
 * component factory. The controller is configured once at construction, including the flag that
 * marks it as a basket cell. Each bound cell model then supplies the position it displays.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.utils.componentfactory.Factory;

public class FSBasketPositionCell implements Cell {
	
	private final FSPositionItemController _itemController;
	
	@SuppressLint("InflateParams")
	public FSBasketPositionCell(Context context, CellConfiguration cellConfiguration) {
		_itemController = Factory.instance.create(FSPositionItemController.class, context);
		_itemController.setCellConfiguration(cellConfiguration);
		_itemController.setIsBasketCell(true);
	}
	
	// - Cell:
	
	@Override
	public View getView() {
		return _itemController.getComponent().getRoot();
	}
	
	@Override
	public void setCellModel(Object cellModel) {
		// A null model leaves the previously shown position in place; any other model must be a
		// PositionCellModel, or the cast fails.
		if (cellModel != null) {
			_itemController.setPosition(((PositionCellModel) cellModel).getPosition());
		}
	}
	
	// - commands:
	
	public void setArticleButtonClickStrategy(@NonNull ArticleButtonClickStrategy strategy) {
		_itemController.setArticleButtonClickStrategy(strategy);
	}
}
