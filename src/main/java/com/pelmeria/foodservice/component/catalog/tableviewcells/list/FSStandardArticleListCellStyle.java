/*
 * Product id for the list cell's relative layout style, which the component factory resolves to a
 * registered implementation.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.list;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSStandardArticleListCellStyle extends RelativeLayoutStyle {
}
