/*
 * Product id for the grid cell's relative layout style, which the component factory resolves to a
 * registered implementation.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.grid;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSStandardArticleGridCellStyle extends RelativeLayoutStyle {
}
