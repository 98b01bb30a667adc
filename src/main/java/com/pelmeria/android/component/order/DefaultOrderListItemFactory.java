/*
 * Builds the rows of order lists from a context and navigation controller given in init. Each
 * order row shows the order number on its first line and the order date on its second, plus a
 * caret. The row's click listener captures the order and opens its detail screen.
 */
package com.pelmeria.android.component.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.ReadonlyTextListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.order.orderdetail.OrderDetailViewController;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.util.DateUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * Order rows show the order number and date; in ALL_DATE mode also the delivery date. A click
 * pushes the order detail onto the navigation controller.
 */
@Product(path = "commerce", productId = OrderListItemFactory.class)
public class DefaultOrderListItemFactory implements OrderListItemFactory {

    /**
     * Both are set in init; every other method uses them, so init must come first.
     */
    protected Context _context;
    protected NavigationController _navController;

    @Override
    public void init(Context context, NavigationController navigationController) {
        _context = context;
        _navController = navigationController;
    }

    @Override
    public void addEmptyListItem(List<ListItem> items, int textResId) {
        items.add(new ReadonlyTextListItem(_context, _context.getString(textResId)));
    }

    @Override
    public void addOrderItem(List<ListItem> items, final Order order, OrderMode mode) {
        ListItem item = new ListItem(_context, R.layout.list_item_text_two_lines);
        // In ALL_DATE mode with a delivery date, the second line is the order date, the
        // delivery-date label and the delivery date; in PENDING mode or without a delivery date it
        // is the order date alone.
        String text = formatDateShort(order.getOrderDate());
        DateTime deliveryDate = order.getDeliveryDate();
        if (mode == OrderMode.ALL_DATE && deliveryDate != null) {
            text += ", " + _context.getString(R.string.delivery_date) + " " + formatDateShort(deliveryDate);
        }
        ((TextView) item.getView().findViewById(R.id.text1)).setText(_context.getString(R.string.order_nr) + " " + order.getNumber());
        ((TextView) item.getView().findViewById(R.id.text2)).setText(text);
        // Adds the caret layout into the row's widget frame, at the row's right edge.
        LayoutInflater.from(_context).inflate(R.layout.caret, (ViewGroup) item.getView().findViewById(R.id.widget_frame));

        item.setClickListener(new ListItem.OnListItemClickListener() {
            @Override
            public void onClick(ListItem listItem) {
                Intent intent = new Intent(_context, OrderDetailViewController.class);
                // Only the order id is passed, under the key "orderId".
                intent.putExtra("orderId", order.getId());
                _navController.addViewController(intent);
            }
        });
        items.add(item);
    }

    @Override
    public String formatDateShort(DateTime dateTime) {
        // Expects a non-null date-time; the order date is formatted unconditionally in
        // addOrderItem.
        return DateUtil.formatDate(_context, dateTime.toDate());
    }
}
