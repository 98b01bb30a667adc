/*
 * Commerce implementation of the detail-cell transformer. It only picks the detail cells, and the
 * shared base handles the section header and the conversion of each cell.
 */
package com.pelmeria.android.common.order.cell;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(productId = OrderDetailDetailCellsTransformer.class, path = "commerce")
public class DefaultOrderDetailDetailCellsTransformer extends OrderDetailCellsTransformerBase implements OrderDetailDetailCellsTransformer {

  @NonNull
  @Override
  protected List<? extends Cell> getCells(@NonNull OrderDetail orderDetail) {
    // The same rule as the action variant applies: return a non-null list, empty when there are no
    // detail cells.
    return orderDetail.getDetailCells();
  }

}
