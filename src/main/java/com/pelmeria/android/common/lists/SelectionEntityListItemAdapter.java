/*
 * Feeds a list view from a SelectionEntityList and handles two kinds of change separately. When
 * the entity list itself changes, the factory rebuilds every list item and setListItems swaps them
 * in. When only the selection changes, the existing items are kept and notifyDataSetChanged asks
 * the view to redraw them.
 */
package com.pelmeria.android.common.lists;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SelectableListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityListObserver;
import com.pelmeria.android.model.selection.SelectionModel;

import java.util.List;

public class SelectionEntityListItemAdapter<T> extends ListItemAdapter implements EntityListObserver<SelectionModel<T>>, SelectionEntityListObserver, EntityAdapter<T>
{
	private SelectionEntityList<T> _selectionList;
	private SelectionEntityListItemFactory<T> _listItemFactory;
	
	public SelectionEntityListItemAdapter(Context context, SelectionEntityList<T> selectionList, SelectionEntityListItemFactory<T> listItemFactory)
	{
		// Starts with no items; items arrive only through setListItems in onEntityListUpdated.
		super(context, null);
		_selectionList = selectionList;
		_listItemFactory = listItemFactory;
		
		SelectionEntityList<T> list = _selectionList; 
		// The adapter subscribes to both kinds of notification from the list it was given.
		list.addObserver(this, true);
		list.addSelectionObserver(this, true);
	}
	
	/* 
	 * EntityAdapter methods
	 */
	
	@Override
	public T getEntity(int position)
	{
		List<T> entities = getSelectionList().getEntityList().getEntities();
		// Reads the entity straight from the underlying entity list, not from the built list
		// items; a position at or past its size yields null.
		return position < entities.size() ? entities.get(position) : null;
	}
	
	/*
	 * EntityListObserver methods
	 */
	
	@Override
	public void onEntityListUpdated(EntityList<SelectionModel<T>> entityList)
	{
		setListItems(_listItemFactory.buildListItems(_selectionList));
	}
	
	/*
	 * SelectionEntityListObserver methods
	 */

	@Override
	public void onSelectionUpdated(SelectionEntityList list)
	{
		this.notifyDataSetChanged();
	}

	/*
	 * Public methods
	 */
	
	public SelectionEntityList<T> getSelectionList()
	{
		return _selectionList;
	}
	
	public SelectionModel getSelectionModel(int position)
	{   
		SelectionModel selectionModel = null;
		ListItem selectionItem = getItem(position);
		// Only selectable items carry a selection model; any other item type gives null.
		if (selectionItem instanceof SelectableListItem) 
		{
			SelectableListItem selectableItem = (SelectableListItem) selectionItem;
			selectionModel = selectableItem.getSelectionModel();
		}
		return selectionModel;
	}
}
