/*
 * Catalog list adapter that shows the departments and articles found by a search. The constructor
 * builds a CatalogCellFactory and configures it with the given event handler, tracking info and
 * list type mask. setSearchResult replaces the shown data with the result's department and article
 * ids.
 */
package com.pelmeria.android.component.search;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class CatalogSearchResultsAdapter extends CatalogCellAdapter {

	public CatalogSearchResultsAdapter(App app, Context context, EventHandler eventHandler, int listTypeMask, TrackCategory trackCategory, TrackContext trackContext) {
		super(context);

		CatalogCellFactory catalogCellFactory = Factory.instance.create(CatalogCellFactory.class, context);
		catalogCellFactory.init(context, eventHandler);
		catalogCellFactory.setTrackInfo(trackCategory, trackContext);
		catalogCellFactory.setListType(listTypeMask);

		setCellFactory(catalogCellFactory);
	}

	public void setSearchResult(SearchResult result) {
		int[]			departmentIds = null;
		int[]			articleIds = null;

		// With a null result both arrays stay null and are handed to Ident32.toIdent32Array as
		// null.
		if (result != null) {
			departmentIds = result.getIds(ResourceId.DEPARTMENT);
			articleIds = result.getIds(ResourceId.ARTICLE);
		}

		// Department ids go in the first argument and article ids in the second.
		setData(Ident32.toIdent32Array(departmentIds), Ident32.toIdent32Array(articleIds));
	}
}
