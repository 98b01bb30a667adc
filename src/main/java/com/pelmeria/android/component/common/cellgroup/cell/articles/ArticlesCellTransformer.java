/*
 * The cell-transformer product id for turning an articles cell into list item models.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticlesCellTransformer extends CellTransformer {
}
