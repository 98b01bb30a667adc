/*
 * Builds the rows of the delivery address list from a selection entity list. Each address is
 * formatted as its row text, and the row is tied to that address's selection model, so selecting a
 * row updates the list's selection state.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.content.Context;

import com.pelmeria.android.common.lists.SelectionEntityListItemFactory;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SimpleSelectableListItem;
import com.pelmeria.android.component.account.address.AddressFormatter;
import com.pelmeria.android.model.entitylist.SelectionEntityList;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one selectable row per delivery address, in the order of the (grouped) entity list, so
 * the default address comes first.
 */
public class AddressListItemFactory implements SelectionEntityListItemFactory<Address> {
	/**
	 * The context is used to create the formatter and every row.
	 */
	protected Context _context;
	
	
	public AddressListItemFactory(Context context) {
		_context = context;
	}
	
	
	@Override
	public List<ListItem> buildListItems(SelectionEntityList<Address> selectionEntityList) {
		List<ListItem> content = new ArrayList<ListItem>();
		// One formatter is created per call and shared by all the rows built in it.
		AddressFormatter formatter = Factory.instance.create(AddressFormatter.class, _context);
		
		for (Address address : selectionEntityList.getEntityList().getEntities()) {
			// Each row shares the address's selection model, so checking a row updates the
			// selection list.
			SelectionModel<Address> selectionModel = selectionEntityList.getSelectionModel(address);
			// The row text is the formatted address, and the row shares the selection model
			// fetched just above.
			content.add(new SimpleSelectableListItem<SelectionModel<Address>>(_context, formatter.format(address), selectionModel));
		}
		
		// An entity list with no addresses gives an empty list of rows.
		return content;
	}
}
