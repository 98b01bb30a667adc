/*
 * Shared contract for turning one kind of order-detail cell into list items, with switches for a
 * section header and for analytics tracking info.
 */
package com.pelmeria.android.common.order.cell;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import java.util.List;

/**
 * Package-private, so code outside this package reaches it through the public action and detail
 * sub-interfaces.
 */
interface OrderDetailCellsTransformer {

  void transform(@NonNull OrderDetail orderDetail, @NonNull List<ItemModel> itemModels);

  void setShowSectionHeader(boolean showSectionHeader);

  void setTrackingInfo(TrackCategory category, TrackContext trackingContext);
}
