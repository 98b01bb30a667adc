/*
 * Handles taps in a position list. Rows backed by a position get the superclass's click handling,
 * and other rows that are ListItems run their own click when they are enabled.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.positionlists.PositionClickListener;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.service.analytics.TrackContext;

public class OrderPositionClickListener extends PositionClickListener
{
	//================================
	// Private Static Fields
	//--------------------------------
	static final boolean LOG_DEBUG = false;
	
	//================================
	//Constructor
	//--------------------------------
	public OrderPositionClickListener(App application, Context context, NavigationController navigationController, TrackContext trackContext)
	{
		super(application, context, navigationController, trackContext);
	}

	//================================
	//Public Methods
	//--------------------------------
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id)
	{
		// The cast means this listener works only on a PositionListView; any other AdapterView
		// throws ClassCastException.
		PositionListView positionListView = (PositionListView) listView;
		
		// A null position marks a row without a position, so the tap is not passed to the
		// superclass.
		if (positionListView.getPosition(position) != null)
		{
			//Navigate
			super.onItemClick(listView, view, position, id);
		}
		else
		{
			//Check for item list item
			final Object item = listView.getAdapter().getItem(position);
			if (item instanceof ListItem)
			{
				final ListItem listItem = (ListItem) item;
				// Disabled rows ignore the tap entirely.
				if (listItem.isEnabled()) listItem.performClick();
			}
		}
	}
}
