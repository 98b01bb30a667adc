/*
 * Pairs a builder and a check for each of three sources of positions: basket, orders and shopping
 * list. Each builder takes the positions to export and returns the actions; the has-methods take
 * no positions, so their answer cannot depend on a particular list.
 */
package com.pelmeria.android.common.factory;

import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Builds the export actions offered for the positions of a basket, an order or a shopping list.
 */
@ProductId
public interface ExportActionFactory {

    List<ExportAction> getBasketExportActions(List<Position> basketPositions);

    List<ExportAction> getOrdersExportActions(List<Position> orderPositions);

    List<ExportAction> getShoppinglistExportActions(List<Position> shoppinglistPositions);

    boolean hasBasketExportActions();

    boolean hasOrderExportActions();

    boolean hasShoppinglistExportActions();
}
