/*
 * Commerce implementation of the action-cell transformer. It only tells the shared base which
 * cells to use, and the base handles the section header and the conversion of each cell.
 */
package com.pelmeria.android.common.order.cell;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(productId = OrderDetailActionCellsTransformer.class, path = "commerce")
public class DefaultOrderDetailActionCellsTransformer extends OrderDetailCellsTransformerBase implements OrderDetailActionCellsTransformer {

  @NonNull
  @Override
  protected List<? extends Cell> getCells(@NonNull OrderDetail orderDetail) {
    // Must return a non-null list, since the base calls isEmpty on the result.
    return orderDetail.getActionCells();
  }

}
