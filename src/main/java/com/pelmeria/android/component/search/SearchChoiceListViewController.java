/*
 * Builds the view for a given list of items: it inflates the list_view layout, backs its ListView
 * with a ListItemAdapter over those items and routes taps through a ListItemClickListener.
 */
package com.pelmeria.android.component.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class SearchChoiceListViewController {

	private List<ListItem>				_listItems;


	public SearchChoiceListViewController(List<ListItem> listItems) {
		_listItems = listItems;
	}

	public View createView(LayoutInflater inflater) {
		// Because there is no parent, the layout parameters of the layout's root are not applied.
		View				view = inflater.inflate(R.layout.list_view, /* parent */ null);
		ListView			listView = (ListView) view.findViewById(R.id.list);

		ListItemAdapter		adapter = new ListItemAdapter(inflater.getContext(), _listItems);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ListItemClickListener());
		
		return view;
	}
}
