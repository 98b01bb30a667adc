/*
 * Order row factory contract. init supplies the context and the navigation controller that clicked
 * rows use. The remaining methods then append rows to a caller-owned list or format dates the same
 * way the rows do.
 */
package com.pelmeria.android.component.order;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Builds the rows of order lists. init() must be called before the other methods.
 */
@ProductId
public interface OrderListItemFactory {

    void init(Context context, NavigationController navigationController);

    /**
     * Adds a row showing the given text, for a list without orders.
     */
    void addEmptyListItem(List<ListItem> items, int textResId);

    /**
     * Adds a row for the order that opens its detail when clicked.
     */
    void addOrderItem(List<ListItem> items, Order order, OrderMode mode);

    /**
     * Formats a date-time in the same short form the order rows use.
     */
    String formatDateShort(DateTime dateTime);
}
