/*
 * Declares the cell transformer product id that DefaultImagesCellTransformer registers itself
 * under.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImagesCellTransformer extends CellTransformer {
}
