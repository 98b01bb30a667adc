/*
 * Turns order details into list items for an edit-mode position list. buildOrderDetailListItems
 * checks that the cell factory is in edit mode, then walks every delivery and adds one
 * PositionListItem per supported position. The other add methods append section headers,
 * separators, empty rows and order rows to a list the caller supplies; empty and order rows go
 * through an OrderListItemFactory. Section titles come from getDeliveryStateSectionTitle, which
 * maps a delivery state, and for open or scheduled deliveries the estimated time, to a localized
 * string. init must run first, since every method reads a field it sets.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SeparatorListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.positionlists.PositionListItem;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.order.OrderListItemFactory;
import com.pelmeria.android.component.order.OrderMode;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.TextPosition;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@Product(path = "commerce", productId = OrderDetailListItemFactory.class)
public class DefaultOrderDetailListItemFactory implements OrderDetailListItemFactory
{
	//================================
	//Protected Fields
	//--------------------------------
	protected CellFactory _cellFactory;
	/**
	 * These fields are set only by init and stay null until then.
	 */
	protected Context _context;
	protected NavigationController _navController;
	/**
	 * Created in init; used for empty rows, order rows and short date formatting.
	 */
	protected OrderListItemFactory _orderListItemFactory;


	//================================
	//Public Methods
	//--------------------------------
	@Override
	public void addDeliveryPositionItems(List<ListItem> items, Delivery delivery, PositionListSelectionModel selectionModel)
	{
		//Iterate positions
		for (Position position : delivery.getPositions())
		{
			//Skip unsupported position types
			if ((position instanceof StandardArticlePosition) || (position instanceof TextPosition))
			{
				// Each position gets its own selection model from the list-wide one; with no
				// list-wide model the item is built without selection.
				SelectionModel model = (selectionModel != null) ? selectionModel.getSelectionModel(position) : null;

				PositionListItem item = new PositionListItem(getContext(), position, model, _cellFactory, getNavigationController());
				// Items are appended in the order getPositions returns, so the list mirrors each
				// delivery's position order.
				items.add(item);
			}
		}
	}

	//----------
	@Override
	public void addDeliveryStateSectionItem(List<ListItem> items, Delivery delivery)
	{
		// The title can be null for an unsupported state; the section item is still added.
		final String title = getDeliveryStateSectionTitle(delivery);
		items.add(new SectionListItem(getContext(), title));
	}

	//----------
	@Override
	public void addEmptyListItem(List<ListItem> items, int height)
	{
		// Passed unchanged to the order item factory created in init, as is addOrderItem below.
		_orderListItemFactory.addEmptyListItem(items, height);
	}

	//----------
	@Override
	public void addOrderItem(List<ListItem> items, Order order, OrderMode orderMode)
	{
		_orderListItemFactory.addOrderItem(items, order, orderMode);
	}

	//----------
	@Override
	public void addPositionItems(List<ListItem> items, OrderDetail orderDetail, PositionListSelectionModel selectionModel)
	{
		//Iterate deliveries
		for (final Delivery delivery : orderDetail.getDeliveries())
			addDeliveryPositionItems(items, delivery, selectionModel);
	}

	//----------
	@Override
	public void addSeparatorItem(List<ListItem> items)
	{
		items.add(new SeparatorListItem(getContext()));
	}

	//----------
	@Override
	public List<ListItem> buildOrderDetailListItems(Order order, OrderDetail orderDetail, PositionListSelectionModel selectionModel)
	{
		// A fresh list on every call; only position items are added, with no section headers,
		// separators or order row.
		final List<ListItem> items = new ArrayList<>();

		//Not supported
		if (!_cellFactory.isEditMode())
			throw new UnsupportedOperationException("OrderDetailListItemFactory only supports edit mode");

		//Position items
		addPositionItems(items, orderDetail, selectionModel);

		return items;
	}

	//----------
	@Override
	public String getDeliveryStateSectionTitle(Delivery delivery)
	{
		final Context context = getContext();
		String title = null;

		// Each state maps to one string resource; OPEN and SCHEDULED also look at the estimated
		// delivery time and fall back to the pending text when it is null.
		switch (delivery.getState())
		{
			case CANCELLED:
				title = context.getString(R.string.delivery_state_cancelled);
				break;
			case DELIVERED:
				title = context.getString(R.string.delivery_state_delivered);
				break;
			case IN_TRANSIT:
				title = context.getString(R.string.delivery_state_in_transit);
				break;
			case OPEN:
			{
				// An open delivery with a known time shows the approximate text plus the short
				// date, without the today and tomorrow checks used for scheduled ones.
				final DateTime dateTime = delivery.getEstimatedDeliveryTime();
				if (dateTime != null)
					title = context.getString(R.string.delivery_approx) + " " + formatDateShort(dateTime);
				else
					title = context.getString(R.string.delivery_state_pending);
				break;
			}
			case SCHEDULED:
			{
				//Delivery date
				final DateTime deliveryDateTime = delivery.getEstimatedDeliveryTime();
				// For example, a scheduled delivery estimated for tomorrow fails the first check
				// and matches the second, giving the approximate text, a space and the tomorrow
				// string; any other day gets the short date instead.
				if (deliveryDateTime != null)
				{
					//Reference dates
					final GregorianCalendar deliveryDate = deliveryDateTime.toCalendar();
					final Calendar today = Calendar.getInstance();
					final Calendar tomorrow = Calendar.getInstance();
					// Adding one to DAY_OF_YEAR rolls into the next year at year end, which is why
					// isSameDay also compares YEAR.
					tomorrow.add(Calendar.DAY_OF_YEAR, 1);

					if (isSameDay(deliveryDate, today))
						title = context.getString(R.string.delivery_approx) + " " + context.getString(R.string.today);
					else
					if (isSameDay(deliveryDate, tomorrow))
						title = context.getString(R.string.delivery_approx) + " " + context.getString(R.string.tomorrow);
					else
						title = context.getString(R.string.delivery_approx) + " " + formatDateShort(deliveryDateTime);
				}
				else
					title = context.getString(R.string.delivery_state_pending);
				break;
			}
			case READY_FOR_DELIVERY:
				title = context.getString(R.string.delivery_state_ready_for_delivery);
				break;
			// Unknown states return null and raise a debug assertion rather than throwing.
			default:
				title = null;
				IfxAssert.debugFail("Unsupported delivery state: " + delivery.getState());
				break;
		}

		return title;
	}

	//----------
	@Override
	public void init(Context context, CellFactory cellFactory, NavigationController navigationController)
	{
		// Stored first because the order item factory created below, and every later call, read
		// them.
		_context = context;
		_navController = navigationController;
		_cellFactory = cellFactory;

		// The order item factory gets the same context and navigation controller, so rows it
		// builds navigate the same way.
		_orderListItemFactory = Factory.instance.create(OrderListItemFactory.class, context);
		_orderListItemFactory.init(context, navigationController);
	}


	//================================
	//Protected Methods
	//--------------------------------
	protected String formatDateShort(DateTime dateTime)
	{
		// Sharing the formatter with the order item factory keeps section dates and order row
		// dates in one format.
		return _orderListItemFactory.formatDateShort(dateTime);
	}

	//----------
	protected Context getContext() {return _context;}
	protected NavigationController getNavigationController() {return _navController;}

	//----------
	protected boolean isSameDay(Calendar date1, Calendar date2)
	{
		// Time of day is ignored: 08:00 and 23:30 on the same day match, while the same day of
		// year in two adjacent years does not.
		return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
		       date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR);
	}
}
