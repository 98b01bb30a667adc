/*
 * Declares the cell transformer product id that DefaultKeyValuesCellTransformer registers itself
 * under.
 */
package com.pelmeria.android.component.common.cellgroup.cell.keyvalues;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface KeyValuesCellTransformer extends CellTransformer {
}
