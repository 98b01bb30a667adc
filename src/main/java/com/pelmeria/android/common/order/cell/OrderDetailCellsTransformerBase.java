/*
 * Holds the shared logic for order-detail cell transformers. A subclass supplies the cells through
 * getCells, and transform feeds each cell to a CellItemModelTransformer that appends its items to
 * the caller's list. That transformer is created in assemble, so assemble must run before
 * setTrackingInfo or transform. The section-header flag is plain state that setShowSectionHeader
 * sets and that each transform call reads.
 */
package com.pelmeria.android.common.order.cell;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.component.common.cellgroup.CellItemModelTransformer;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.List;

public abstract class OrderDetailCellsTransformerBase implements OrderDetailCellsTransformer, ComponentAssembly {

  /**
   * Null until assemble runs. setTrackingInfo forwards straight to it, so tracking info is kept
   * there rather than in this class.
   */
  private CellItemModelTransformer _cellItemModelTransformer;
  /**
   * Off by default, so no header is added unless a caller enables it.
   */
  private boolean _showSectionHeader = false;

  @Override
  public void setTrackingInfo(TrackCategory category, TrackContext trackingContext) {
    _cellItemModelTransformer.setTrackingInfo(category, trackingContext);
  }

  @Override
  public void transform(@NonNull OrderDetail orderDetail, @NonNull List<ItemModel> itemModels) {
    List<? extends Cell> cells = getCells(orderDetail);
    // When there are no cells, nothing is appended at all, so an empty group never leaves a lone
    // section header.
    if (!cells.isEmpty()) {
      if (_showSectionHeader) {
        itemModels.add(new SectionHeaderModel());
      }
      for (Cell cell : cells) {
        _cellItemModelTransformer.transform(cell, itemModels);
      }
    }
  }

  @Override
  @CallSuper
  public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
    _cellItemModelTransformer = factory.create(CellItemModelTransformer.class);
  }

  @NonNull
  protected abstract List<? extends Cell> getCells(@NonNull OrderDetail orderDetail);

  @Override
  public void setShowSectionHeader(boolean showSectionHeader) {
    _showSectionHeader = showSectionHeader;
  }
}
