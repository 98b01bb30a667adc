/*
 * Turns a store selection list into the rows the adapter shows. For a GroupedEntityList it emits
 * the groups in order, each with its store rows. A section header goes before each group only when
 * there is more than one group. Any other entity list gives plain store rows. Every store row is
 * bound to that store's selection model from the same selection list.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;

import com.pelmeria.android.common.lists.SelectionEntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SimpleSelectableListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.GroupedEntityList;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

public class StoreListItemFactory implements SelectionEntityListItemFactory<Store> {
	protected Context _context;
	
	
	public StoreListItemFactory(Context context) {
		_context = context;
	}
	
	
	@Override
	public List<ListItem> buildListItems(SelectionEntityList<Store> selectionEntityList) {
		List<ListItem> content = new ArrayList<ListItem>();
		
		// construct list items based on underlying entity list type
		EntityList<Store> entityList = selectionEntityList.getEntityList();
		
		// The cast assumes the grouped list's group ids are Integers, which buildSectionItem
		// relies on.
		if (entityList instanceof GroupedEntityList<?, ?>) {
			// add grouped stores with section items
			GroupedEntityList<Integer, Store> groupedList = (GroupedEntityList<Integer, Store>)entityList;
			List<Group<Integer, Store>> groups = groupedList.getGroups();
			
			for (Group<Integer, Store> groupedStores : groups) {
				// Example: groups 0 = [A] and 1 = [B, C] give five rows: the default-store header,
				// A, the other-stores header, B, C. A single group gives its store rows alone,
				// with no header.
				if (groups.size() > 1) {
					// add section item for group
					ListItem sectionItem = buildSectionItem(groupedStores.getId());
					content.add(sectionItem);
				}
				
				// add store list items for each store
				List<Store> stores = groupedStores.getElements();
				
				for (Store store : stores) {
					ListItem listItem = buildStoreListItem(store, selectionEntityList);
					content.add(listItem);
				}
			}
		} else {
			// add list item for each store
			List<Store> stores = entityList.getEntities();
			
			for (Store store : stores) {
				ListItem listItem = buildStoreListItem(store, selectionEntityList);
				content.add(listItem);
			}
		}
		
		// ok
		return content;
	}
	
	
	/**
	 * groupId must be non-null because intValue is called on it; any id other than 0 gets the
	 * other-stores label.
	 */
	public ListItem buildSectionItem(Integer groupId) {
		SectionListItem sectionItem = new SectionListItem(_context);
		
        // group 0 holds the default store
        int nameId = (groupId.intValue() == 0) ? 
        		 													R.string.default_store : 
        		 													R.string.other_stores;
        sectionItem.setName(_context.getString(nameId));
        
        return sectionItem;
	}
	
	
	/**
	 * The row shares the selection model, so its checked state follows the selection list.
	 */
	public ListItem buildStoreListItem(Store store, SelectionEntityList<Store> selectionEntityList) {
		String storeName = store.getName();
		SelectionModel<Store> selectionModel = selectionEntityList.getSelectionModel(store);
		return new SimpleSelectableListItem<SelectionModel<Store>>(_context, storeName, selectionModel);
	}
}
