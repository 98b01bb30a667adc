/*
 * Position row for lists other than the basket. It wraps a position item controller from the
 * component factory, configures it once, and binds each position model to it.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellConfiguration;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.utils.componentfactory.Factory;

public class FSListPositionCell implements Cell {
	
	private final FSPositionItemController _itemController;
	
	@SuppressLint("InflateParams")
	public FSListPositionCell(Context context, CellConfiguration cellConfiguration) {
		_itemController = Factory.instance.create(FSPositionItemController.class, context);
		_itemController.setCellConfiguration(cellConfiguration);
	}
	
	// - Cell:
	
	@Override
	public View getView() {
		return _itemController.getComponent().getRoot();
	}
	
	@Override
	public void setCellModel(Object model) {
		// A null model keeps the previous position; any other model must be a PositionCellModel.
		if (model != null) {
			_itemController.setPosition(((PositionCellModel) model).getPosition());
		}
	}
}
