/*
 * Marks a CellTransformer type for text cells, and adds no methods of its own.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TextCellTransformer extends CellTransformer {

}
