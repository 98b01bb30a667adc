/*
 * Feeds an Android list view from an order's details. setOrder starts loading the details with
 * this adapter as observer. When the list arrives, onListUpdated stores it and calls
 * notifyDataSetChanged, which first rebuilds the items through the item factory and only then lets
 * BaseAdapter notify the view. Every row query reads the current item list, so counts, views and
 * positions come from the latest rebuild. The selection model passed in is handed to each rebuild,
 * so selections made elsewhere show up in the rows.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.common.positionlists.PositionAdapter;
import com.pelmeria.android.component.common.positionlists.PositionListItem;
import com.pelmeria.android.component.common.positionlists.PositionListSelectionModel;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter required for sectioned lists
 */
public class OrderDetailPositionAdapter extends BaseAdapter implements ListObserver, PositionAdapter
{
	//================================
	//Private Fields
	//--------------------------------
	private OrderDetail _orderDetail;
	/**
	 * Without an order, update keeps the current items, so the list stays empty until one is set.
	 */
	private Order _order;

	/**
	 * The handle returned by the last load, kept so the next setOrder can detach this adapter from
	 * it.
	 */
	private OrderDetail.Observable _observable;
	private PositionListSelectionModel _selectionModel;
	private OrderDetailListItemFactory _listItemFactory;
	private List<ListItem> _listItems;


	//================================
	//Constructor
	//--------------------------------
	@SuppressLint({"SimpleDateFormat"})
	public OrderDetailPositionAdapter(PositionListSelectionModel selectionModel, OrderDetailListItemFactory listItemFactory)
	{
		//Create
		_selectionModel = selectionModel;
		_listItemFactory = listItemFactory;
		// Starts empty so row queries work before any details arrive.
		_listItems = new ArrayList<>();
	}


	//================================
	//Override Methods
	//--------------------------------

	//----------
	@Override
	public int getCount()
	{
		// One row per built item; for example, two deliveries holding three supported positions in
		// total give a count of 3.
		return _listItems.size();
	}

	//----------
	@Override
	public Object getItem(int position)
	{
		final List<ListItem> items = _listItems;
		if (isIndexValid(items, position))
			return items.get(position);

		return null;
	}

	//----------
	@Override
	public long getItemId(int position)
	{
		// Callers must pass an index below getCount; unlike getItem there is no range check here.
		return _listItems.get(position).getId();
	}

	//----------
	@Override
	public Position getPosition(int index)
	{
		final List<ListItem> items = _listItems;
		if (isIndexValid(items, index))
		{
			final ListItem item = items.get(index);
			// Section, separator and other non-position rows give null, which is how callers tell
			// them apart from position rows.
			if (item instanceof PositionListItem)
				return ((PositionListItem)item).getPositionCellModel().getPosition();
		}

		return null;
	}

	//----------
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return _listItems.get(position).getView(convertView, parent);
	}

	//----------
	@Override
	public boolean isEnabled(int position)
	{
		// Out-of-range rows are reported as disabled instead of throwing.
		return position >= 0 && position < _listItems.size() && _listItems.get(position).isEnabled();
	}

	//----------
	@Override
	public void notifyDataSetChanged()
	{
		// Rebuilding before the super call means the view reads the new items when it reacts to
		// the notification.
		update();
		super.notifyDataSetChanged();
	}

	//----------
	@Override
	public void notifyDataSetInvalidated()
	{
		update();
		super.notifyDataSetInvalidated();
	}


	//================================
	//Observers
	//--------------------------------
	@Override
	public void onListUnavailable(byte[] listId, int state, int error)
	{

	}

	//----------
	@Override
	public void onListUpdated(PositionList list)
	{
		// The cast relies on the observed list being the order detail loaded in setOrder.
		_orderDetail = (OrderDetail) list;

		//Update UI
		notifyDataSetChanged();
	}


	//================================
	//Accessors
	//--------------------------------
	public void setOrder(@Nullable Order order)
	{
		//Unobserve old order
		if (_observable != null)
			_observable.removeObserver(this);

		//Save
		_order = order;

		//Load details
		if (_order != null)
			_observable = OrderDetail.load(_order.getId(), this, 2);
	}


	//================================
	//Protected Methods
	//--------------------------------
	protected void update()
	{
		// The rebuild passes the current detail, which is null until onListUpdated first runs.
		if (_order != null)
			_listItems = _listItemFactory.buildOrderDetailListItems(_order, _orderDetail, _selectionModel);
	}


	//================================
	//Helpers
	//--------------------------------
	private boolean isIndexValid(List<ListItem> items, int index)
	{
		return index >= 0 && index < items.size();
	}
}
