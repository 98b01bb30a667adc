/*
 * Fluent builder for the search choice list. Each entry is preceded by a separator, so
 * textSearch().scanner() yields separator, text search, separator, scanner.
 */
package com.pelmeria.android.component.search;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SeparatorListItem;
import com.pelmeria.android.component.search.listitems.ScannerListItem;
import com.pelmeria.android.component.search.listitems.TextSearchListItem;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

public class SearchChoiceListItemBuilder {

	private Context					_context;
	private List<ListItem>			_listItems;
	private EventHandler			_eventHandler;

	public SearchChoiceListItemBuilder(Context context, EventHandler eventHandler) {
		_context = context;
		_eventHandler = eventHandler;
		_listItems = new ArrayList<>();
	}

	public Context getContext() {
		return _context;
	}

	/**
	 * Returns the builder's own list, so later builder calls also change a list already handed
	 * out.
	 */
	public List<ListItem> getListItems() {
		return _listItems;
	}

	public SearchChoiceListItemBuilder item(ListItem item) {
		_listItems.add(new SeparatorListItem(_context));
		_listItems.add(item);
		return this;
	}

	public SearchChoiceListItemBuilder scanner() {
		// Each call creates a new ScanHelper from the factory.
		final ScanHelper scanHelper = Factory.instance.create(ScanHelper.class, _context);
		ScannerStatus scannerStatus = scanHelper.getScannerStatus(_context);

		// AUTOFOCUS_UNAVAILABLE still counts as usable. Any other status only logs and skips the
		// entry, and returning this keeps the chain intact.
		if (scannerStatus == ScannerStatus.OK || scannerStatus == ScannerStatus.AUTOFOCUS_UNAVAILABLE) {
			return item(new ScannerListItem(_context, _eventHandler));
		} else {
			Log.e("IFXShop", "Scanner not available: " + scannerStatus);
			return this;
		}
	}

	public SearchChoiceListItemBuilder textSearch() {
		return item(new TextSearchListItem(_context, _eventHandler));
	}

}
