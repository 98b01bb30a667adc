/*
 * Product identifier under which the transformer that turns banner cells into item models is
 * registered.
 */
package com.pelmeria.android.component.common.cellgroup.cell.banner;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BannerCellTransformer extends CellTransformer {
}
