/*
 * Marker contract under which the factory supplies the detail-cell transformer.
 */
package com.pelmeria.android.common.order.cell;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailDetailCellsTransformer extends OrderDetailCellsTransformer {
}
