/*
 * Wraps a StaticListView and fills it from a list of ListItem objects. Each setItems call builds a
 * new ListItemAdapter, hands it to the view, and installs a ListItemClickListener for both taps
 * and long presses.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.ArrayList;

public class StaticListController
{
	private StaticListView _listView;
	private Context _context;
	private ListItemAdapter _adapter;
	
	public StaticListController(Context context, StaticListView listView)
	{
		_listView = listView;
		_context = context;
	}
	
	public StaticListView getListView()
	{
		return _listView;
	}
	
	public void setItems(ArrayList<ListItem> items)
	{
		ListItemAdapter adapter = new ListItemAdapter(_context, items);
		
		_listView.setAdapter(adapter);
		_listView.setOnItemClickListener(new ListItemClickListener());
		_listView.setOnItemLongClickListener(new ListItemClickListener());
		
		_adapter = adapter;
	}
}
