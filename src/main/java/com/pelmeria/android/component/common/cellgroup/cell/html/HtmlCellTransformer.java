/*
 * Product identifier under which the HTML cell transformer is registered and looked up.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface HtmlCellTransformer extends CellTransformer {
}
