/*
 * Turns the info messages of an order detail into list items. When there are any, it appends a
 * section header and then one information item with a localized title. That item holds an
 * icon-and-text entry for each message, in the same order as the messages.
 */
package com.pelmeria.android.common.order;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel;
import com.pelmeria.android.component.common.item.order.information.OrderDetailInformationItemModel;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(productId = OrderDetailMessagesTransformer.class, path = "commerce")
public class DefaultOrderDetailMessagesTransformer implements OrderDetailMessagesTransformer {

  @Inject
  private Context _context;

  @Override
  public void transform(@NonNull OrderDetail orderDetail, @NonNull List<ItemModel> items) {
    List<InfoMessage> messages = orderDetail.getMessages();
    // An empty message list adds nothing, not even the section header. getMessages must not return
    // null here, since isEmpty is called on its result.
    if (!messages.isEmpty()) {
      items.add(new SectionHeaderModel());
      List<IconTextModel> infoItems = new ArrayList<>();
      for (InfoMessage message : messages) {
        // The icon comes from the resource id of the message's type, and the text comes from the
        // message itself.
        infoItems.add(new IconTextModel(message.getType().getIconResourceId(), message.getText()));
      }
      String title = _context.getString(R.string.information);
      items.add(new OrderDetailInformationItemModel(title, infoItems));
    }
  }

}
