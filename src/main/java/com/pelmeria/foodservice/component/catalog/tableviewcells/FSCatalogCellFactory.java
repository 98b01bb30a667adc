/*
 * Cell factory that overrides which cell classes the default catalog factory creates. It chooses
 * among them by the factory's list type rather than by the view type argument.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells;

import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.catalog.tableviewcells.DefaultCatalogCellFactory;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = CatalogCellFactory.class)
public class FSCatalogCellFactory extends DefaultCatalogCellFactory {
	
	// - DefaultCatalogCellFactory:
	
	@Override
	protected Cell createDepartmentCell(@SuppressWarnings("unused") int viewType) {
		return new FSDepartmentCell(_context);
	}
	
	@Override
	protected Cell createStandardArticleCell(@SuppressWarnings("unused") int viewType) {
		
		int listType = getListType();
		if (listType == 1) {
			// Article detail cells are built by recycler items instead:
			throw new IllegalStateException("No more article detail cell from cell factory. Use recycler ui with items.");
		}
		// List type 16 shows articles as list position cells; every other type except 1 gets the
		// standard article cell.
		if (listType == 16) {
			return new FSListPositionCell(_context, getCellConfiguration());
		} else {
			return new FSStandardArticleCell(_context, getCellConfiguration());
		}
	}
	
	@Override
	protected Cell createStandardArticlePositionCell() {
		// Only list type 2 yields the basket variant, whose controller is flagged as a basket
		// cell; all other list types get the plain list position cell.
		if (getListType() != 2) {
			return new FSListPositionCell(_context, getCellConfiguration());
		} else {
			return new FSBasketPositionCell(_context, getCellConfiguration());
		}
	}
	
	@Override
	protected Cell createInvalidPositionCell() {
		return new FSInvalidPositionCell(_context, _eventHandler, getCellConfiguration());
	}
}
