/*
 * Product id under which the transformer for ActionCell is created and registered.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ActionCellTransformer extends CellTransformer {
}
