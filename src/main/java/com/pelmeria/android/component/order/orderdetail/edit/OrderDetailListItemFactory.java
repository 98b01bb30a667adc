/*
 * Declares the builder of order-detail list items. Some methods append single kinds of rows
 * (delivery positions, delivery state sections, empty rows, order rows, separators) to a list the
 * caller supplies. One builds the full item list for an order and its details, one looks up a
 * delivery's section title, and init supplies the context, cell factory and navigation controller
 * the items are built with.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailListItemFactory
{
	//================================
	//Public Methods
	//--------------------------------
	void addDeliveryPositionItems(List<ListItem> items, Delivery delivery, PositionListSelectionModel selectionModel);

	//----------
	void addDeliveryStateSectionItem(List<ListItem> items, Delivery delivery);

	//----------
	void addEmptyListItem(List<ListItem> items, int height);

	//----------
	void addOrderItem(List<ListItem> items, Order order, OrderMode mode);

	//----------
	void addPositionItems(List<ListItem> items, OrderDetail orderDetail, PositionListSelectionModel selectionModel);

	//----------
	void addSeparatorItem(List<ListItem> items);

	//----------
	List<ListItem> buildOrderDetailListItems(Order order, OrderDetail orderDetail, PositionListSelectionModel selectionModel);

	//----------
	String getDeliveryStateSectionTitle(Delivery delivery);

	//----------
	void init(Context context, CellFactory cellFactory, NavigationController navigationController);
}
