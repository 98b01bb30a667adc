/*
 * Product id for the list cell's relative layout, which the component factory resolves to a
 * registered implementation.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.list;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutLayout;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSStandardArticleListCellLayout extends RelativeLayoutLayout {
}
